/*
 * Declares an empty public class with no fields or methods.
 */
package best.rtxx.mods;

public class DataBindingTriggerClass {}
