package unnamed;

public class ScoreBoardState extends ItemState {
    ItemState baseState;

    public AnimationSet animations;

    boolean grabbed;
    boolean onBlock = false;

    InputState2[] entries;

    int direction;

    int aimMode;

    Rect frameSize = new Rect();

    Rect lastFrameSize = new Rect();
    int energy;

    int scrollX;

    int scrollY;

    int shotDirection;
    boolean[] spent;
    boolean hitState;
    boolean forceScroll;
    int collectedCount;

    public ScoreBoardState() {
        // One entry per bullet, each created up front so none is null.
        entries = new InputState2[Config.bulletCount];
        for (int i = 0; i < Config.bulletCount; i++) {
            entries[i] = new InputState2();
        }
        spent = new boolean[Config.shotCount];
        // The base state starts out of play, at zero hitPoints, offsetY and hitFlash.
        baseState = new ItemState();
        ItemState iState = baseState;

        iState.inPlay = false;
        iState.hitPoints = 0;
        iState.offsetY = 0;
        iState.hitFlash = 0;
    }


}
