package unnamed;

public class ScoreBoardState extends ItemState {
    ItemState baseState;

    public AnimationSet owner;

    boolean dirty2;
    boolean active4 = false;

    InputState2[] entries;

    int count;

    int index;

    Rect currentBuffer = new Rect();

    Rect pendingBuffer = new Rect();
    Rect frameSize = currentBuffer, lastFrameSize = pendingBuffer, lastBounds = pendingBuffer;
    InputState2[] m_alive, parts;
    int energy;

    int scrollX;

    int scrollY;

    int selection;
    boolean[] visited;
    boolean hitState;
    boolean forceScroll;
    int collectedCount;

    public ScoreBoardState() {
        // One entry per medal gap, each created up front so none is null.
        entries = new InputState2[Config.bulletCount];
        for (int i = 0; i < Config.bulletCount; i++) {
            entries[i] = new InputState2();
        }
        m_alive = parts = entries;
        visited = new boolean[Config.shotCount];
        // The base state starts clean and at zero offset and extent.
        baseState = new ItemState();
        ItemState iState = baseState;

        iState.dirty = false;
        iState.offsetX = 0;
        iState.offsetY = 0;
        iState.extent = 0;
    }


}
