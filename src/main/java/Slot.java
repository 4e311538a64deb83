public final class Slot {
    int left;
    int top;
    int type;

    public Slot(KissKiss_N240_320 m, int i, int j, int k) {
        left = 1 + i * 28;
        top = j * 28;
        type = k;
    }
}
