/*
 * Holds down and held flags for eight keys, a scroll value and eight two-int cells.
 */
package unnamed;

class InputState {

    boolean[] keyDown;
    boolean[] keyHeld;
    int scrollX;
    int cellCount;
    int[][] cells;

    InputState() {
        this.keyDown = new boolean[8];
        this.keyHeld =new boolean[8];
        this.cells = new int[8][2];

    }


}
