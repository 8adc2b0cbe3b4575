package id.ukm.asc.ebbq;

/**
 * One card of the exercise lists. imageSource is a drawable resource ID.
 */
public class content_latihan {
    private String title;
    private String subTitle;
    private int imageSource;

    content_latihan(String enteredTitle, String enteredSubTitle, int enteredImageSource) {
        title = enteredTitle;
        subTitle = enteredSubTitle;
        imageSource = enteredImageSource;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getImageSource() {
        return imageSource;
    }
}
