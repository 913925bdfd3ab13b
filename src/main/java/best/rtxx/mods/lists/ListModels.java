package best.rtxx.mods.lists;

/**
 * Holds RModel, the model of one row of the mod lists.
 */
public class ListModels {

    /**
     * One mod: name, description, image file name in the folder socks and heart (1 - favourite).
     */
    public static class RModel {
        private String name;
        private String description;
        private String image;
        private int heart;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getHeart() {
            return heart;
        }

        public void setHeart(int heart) {
            this.heart = heart;
        }
    }
}
