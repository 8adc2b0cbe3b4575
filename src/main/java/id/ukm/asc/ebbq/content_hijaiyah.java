package id.ukm.asc.ebbq;

/*Class ini akan merepresentasikan setiap item pada RecyclerView
* dengan menyimpan ID gambar pada drawable.
* Selain itu, ada juga variabel resID yang belum digunakan*/

public class content_hijaiyah {
    private int imageSource;
    private int resID;

    /**
     * The constructor is package-private, so only classes in this package create items.
     */
    content_hijaiyah(int enteredImageSource){
        imageSource = enteredImageSource;
    }

    public int getImageSource() {
        return imageSource;
    }

}
