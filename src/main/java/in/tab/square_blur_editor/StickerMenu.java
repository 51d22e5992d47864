/*
 * Holds one sticker category as three plain strings behind getters and setters. Nothing here
 * checks or fills them, so any of them may be null until set.
 */
package in.tab.square_blur_editor;

/**
 * One sticker category: name is the asset folder of its stickers, displayName the label of its row
 * and image the asset path of the row thumbnail.
 */
public class StickerMenu {

    private String name;
    private String displayName;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
