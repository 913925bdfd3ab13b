package best.rtxx.mods.lists;

/**
 * Holds RModel, the model of one row of the mod lists.
 */
public class DuDurModel {

    /**
     * One mod: name, description, image file name in the folder socks and heart (1 - favourite).
     */
    public static class RModel {
        private String pinNameInRModel;
        private String pinDescrInRModel;
        private String pinRoundedImgInRModel;
        private int pinStringsHeartInRModel;

        public String getPinNameInRModel() {
            return pinNameInRModel;
        }

        public void setPinNameInRModel(String pinNameInRModel) {
            this.pinNameInRModel = pinNameInRModel;
        }

        public String getPinDescrInRModel() {
            return pinDescrInRModel;
        }

        public void setPinDescrInRModel(String pinDescrInRModel) {
            this.pinDescrInRModel = pinDescrInRModel;
        }

        public String getPinRoundedImgInRModel() {
            return pinRoundedImgInRModel;
        }

        public void setPinRoundedImgInRModel(String pinRoundedImgInRModel) {
            this.pinRoundedImgInRModel = pinRoundedImgInRModel;
        }

        public int getPinStringsHeartInRModel() {
            return pinStringsHeartInRModel;
        }

        public void setPinStringsHeartInRModel(int pinStringsHeartInRModel) {
            this.pinStringsHeartInRModel = pinStringsHeartInRModel;
        }
    }
}
