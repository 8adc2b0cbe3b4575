/*
 * Holds one lesson's title, subtitle, drawable resource id and full text, set once in the
 * constructor and afterwards only read through getters.
 */
package id.ukm.asc.ebbq;

public class content_bina_ibadah {
    private String title;
    private String info;
    private int imageSource;
    private String materi;

    content_bina_ibadah(String enteredTitle, String enteredInfo, int enteredImageSource, String enteredMateri) {
        imageSource = enteredImageSource;
        title = enteredTitle;
        info = enteredInfo;
        materi = enteredMateri;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public int getImageSource() {
        return imageSource;
    }

    public String getMateri() {
        return materi;
    }
}
