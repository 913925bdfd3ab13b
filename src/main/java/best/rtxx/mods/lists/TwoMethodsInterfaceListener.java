package best.rtxx.mods.lists;

/**
 * Row clicks of CreateListAdapter: mainClick for the row itself, auxiliaryClick for its heart.
 */
public interface TwoMethodsInterfaceListener {
    void mainClick(int position);

    void auxiliaryClick(int position);
}
