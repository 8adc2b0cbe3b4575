/*
 * Runs a multiple-choice drill for the topic title passed in the "title" extra, then hands the
 * score to the score screen. onCreate shows the title and picks a header image. mulai reveals the
 * quiz and shows the first question. Each answer button then calls onKlikJawaban, which scores the
 * visible question through getJawaban and calls updateSoal for the next one. mNomorSoal, mSkor and
 * jawaban_fix carry state between these calls; jawaban_fix holds the key for whatever question
 * updateSoal last put on screen.
 */
package id.ukm.asc.ebbq;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class latihan_soal extends AppCompatActivity {
    private Button pil_a, pil_b, pil_c, pil_d, mulai;
    private TextView materi, skor, soal, status_skor;
    /**
     * mSkor counts correct answers. mNomorSoal is the index of the next question to show, not the
     * one on screen: after updateSoal shows question 0 it holds 1.
     */
    private int mSkor=0, mNomorSoal=0;
    ImageView img;
    CardView cardView;
    RelativeLayout relativeLayout;

    /**
     * Text of the correct choice for the displayed question. It is compared by exact string
     * equality with the clicked button's text, so each key must be spelled exactly like one of its
     * row's four choices.
     */
    String jawaban_fix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latihan_soal);

        cardView= (CardView) findViewById(R.id.cardView_soal);
        soal = (TextView) findViewById(R.id.soal);
        mulai= (Button) findViewById(R.id.mulai);
        pil_a= (Button) findViewById(R.id.choiceA);
        pil_b= (Button) findViewById(R.id.choiceB);
        pil_c= (Button) findViewById(R.id.choiceC);
        pil_d= (Button) findViewById(R.id.choiceD);
        skor = (TextView) findViewById(R.id.skor);
        status_skor = (TextView) findViewById(R.id.status_skor);
        materi = (TextView) findViewById(R.id.title_latihan);
        img = (ImageView) findViewById(R.id.kat_latihan);
        relativeLayout=(RelativeLayout) findViewById(R.id.backgroundSoal);

        skor.setText(String.valueOf(mSkor));

        // The title text drives everything later: image choice, which question set updateSoal
        // loads, and whether mulai starts a quiz at all.
        materi.setText(getIntent().getStringExtra("title"));
        // Images are picked by exact title match against two groups of titles; a title in neither
        // group keeps the layout's own image.
        if (materi.getText().equals("LAM JALALAH dan QOLQOLAH") || materi.getText().equals("HUKUM BACAAN NUN SUKUN dan TANWIN") || materi.getText().equals("HUKUM BACAAN MIM SUKUN") || materi.getText().equals("GHUNNAH MUSYADDADAH dan AL QOMARIYAH") || materi.getText().equals("HUKUM RO") || materi.getText().equals("HUKUM BACAAN MAD")){
            img.setImageResource(R.drawable.latihan_baq);
        } else if (materi.getText().equals("THOHAROH") || materi.getText().equals("WUDHU") || (materi.getText().equals("MANDI BESAR dan MANDI SUNNAH"))){
            img.setImageResource(R.drawable.latihan_bi);
        }

    }

    /**
     * Shows question mNomorSoal and advances the counter. Once the counter reaches the question
     * count, it opens the score screen instead and closes this one. Only two titles have question
     * sets; for any other title this does nothing.
     */
    private void updateSoal(){
        if(materi.getText().equals("LAM JALALAH dan QOLQOLAH")){
            // Question texts come from a string-array resource, while the choices and keys are
            // rebuilt here on every call. Rows are indexed by mNomorSoal, so the resource must
            // have no more entries than the ten rows below.
            String soal_baq[] = getResources().getStringArray(R.array.soal_lat_bbq_paket1);
            String [][] jawaban_baq = {{"\u0627\u0644\u0651\u064e\u0630\u064a\u0652\u0646", "الّلهُ", "الْحَمْدُ", "\u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u064f"}, {"Tebal dan tipis", "Tarqiq dan tipis", "Tafqim dan tarqiq", "A dan C benar"},{"Tarqiq", "Sedang", "Tipis", "Tafkhim"},{"Lamnya lafadz Allah yang dibaca tipis", "Lamnya lafadz Allah yang dibaca tebal", "Lamnya lafadz jalalah yang dibaca tipis", "A dan C benar"},{"I", "E", "O", "A"},{"Memantul", "Mendengung", "Memanjang", "Jelas"},{"4", "5", "6", "7"},{"Asghor", "Akbar", "Sughro", "Kubro"},{"Qolqolah sughro", "Qolqolah kubro", "Qolqolah asghor", "Qolqolah akbar"},{"1", "2", "3", "4"}};
            // Entry n is the key for question n and must equal one of the four strings in
            // jawaban_baq[n]; otherwise question n can never be scored as correct.
            String jawaban_benar_baq[] = {"الّلهُ", "Tebal dan tipis", "Tafkhim", "A dan C benar","A", "Memantul", "5", "Asghor", "Qolqolah kubro", "2"};

            // With ten questions, the first call shows index 0 and leaves 1, and the tenth call
            // shows index 9 and leaves 10. The next call comes after the tenth answer is scored,
            // fails this test and opens the score screen.
            if(mNomorSoal < soal_baq.length) {
                soal.setText(soal_baq[mNomorSoal]);
                pil_a.setText(jawaban_baq[mNomorSoal][0]);
                pil_b.setText(jawaban_baq[mNomorSoal][1]);
                pil_c.setText(jawaban_baq[mNomorSoal][2]);
                pil_d.setText(jawaban_baq[mNomorSoal][3]);
                jawaban_fix = jawaban_benar_baq[mNomorSoal];
                mNomorSoal++;
            }else {
                Toast.makeText(this, "Ini adalah soal terakhir", Toast.LENGTH_SHORT).show();
                // The score goes under "skor_tertinggi" and the title under "materi", the keys the
                // score screen reads. finish closes this quiz so it is not left on the back stack.
                Intent i = new Intent(latihan_soal.this, skor_tertinggi.class);
                i.putExtra("skor_tertinggi", mSkor);
                i.putExtra("materi", materi.getText());
                startActivity(i);
                finish();
            }
        } else if (materi.getText().equals("THOHAROH")){
            // Same steps as the first branch, for the second topic's question set, except that no
            // toast is shown after the last question.
            String soal_bi[] = getResources().getStringArray(R.array.soal_lat_bi_paket1);
            String [][] jawaban_bi = {{"Mukhaffafah", "Muhasabah", "Mutawasitoh", "Mugholadoh"},{"Disiram 1 kali", "Dihilangkan najisnya kemudian disiram air", "Dihilangkan kemudian diperciki air", "Dihilangkan najisnya kemudian disiram air sebanyak 7 kali"},{"Air kelapa", "Air mineral", "Air susu", "Semua jawaban salah"},{"Suci mensucikan", "Suci mensucikan tapi makruh", "Suci tidak mensucikan", "Mutanajis"},{"Suci", "Najis mukafaffah", "Najis mutawasitoh", "Najis mugholadoh"},{"3,2", "1,3", "4,1", "1,2"},{"Najis mutawasitoh", "Najis mugholadoh", "Najis mukhaffafah", "Semua salah"},{"Sunnah", "Haram", "Makruh", "Mubah"},{"Airnya mengalir", "Lebih dari 2 kolam", "Perubahan air karena sesuatu yang tak suci tapi tidak tercampur", "Semua jawaban benar"},{"1,2", "2,1", "3,2", "Semua benar"}};
            String jawaban_benar_bi[] = {"Muhasabah", "Dihilangkan kemudian diperciki air", "Air mineral", "Mutanajis", "Najis mugholadoh", "3,2", "Najis mutawasitoh", "Makruh", "Semua jawaban benar", "2,1"};
            if(mNomorSoal < soal_bi.length){
                soal.setText(soal_bi[mNomorSoal]);
                pil_a.setText(jawaban_bi[mNomorSoal][0]);
                pil_b.setText(jawaban_bi[mNomorSoal][1]);
                pil_c.setText(jawaban_bi[mNomorSoal][2]);
                pil_d.setText(jawaban_bi[mNomorSoal][3]);
                jawaban_fix = jawaban_benar_bi[mNomorSoal];
                mNomorSoal++;
            }else {
                Intent i = new Intent(latihan_soal.this, skor_tertinggi.class);
                i.putExtra("skor_tertinggi", mSkor);
                i.putExtra("materi", materi.getText());
                startActivity(i);
                finish();
            }
        }
    }

    public void mulai(View view){
        // Only the two titles that have question sets start a quiz; any other title gets a dialog
        // instead. updateSoal runs first so the question and the four buttons already have their
        // text when they become visible.
        if(materi.getText().toString().equals("LAM JALALAH dan QOLQOLAH") || materi.getText().toString().equals("THOHAROH")) {
            updateSoal();
            skor.setVisibility(View.VISIBLE);
            soal.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            pil_a.setVisibility(View.VISIBLE);
            pil_b.setVisibility(View.VISIBLE);
            pil_c.setVisibility(View.VISIBLE);
            pil_d.setVisibility(View.VISIBLE);
            mulai.setVisibility(View.GONE);
            materi.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            status_skor.setVisibility(View.VISIBLE);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.bgHitam));
        } else {
            final Dialog showDialog = new Dialog(this);
            showDialog.setContentView(R.layout.proses_dialog);
            ImageView closeDialog = (ImageView) showDialog.findViewById(R.id.closeDialog);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog.dismiss();
                }
            });
            // A transparent window background leaves only the dialog layout's own drawing visible
            // around its content.
            showDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            showDialog.show();
        }
    }

    public void onKlikJawaban(View v){
        // Stays null if the clicked view is not one of the four choice buttons. getJawaban then
        // counts it as wrong, because equals(null) is false.
        String userJawaban = null;
        switch (v.getId()) {
            case R.id.choiceA:
                userJawaban = (String) pil_a.getText();
                break;
            case R.id.choiceB:
                userJawaban = (String) pil_b.getText();
                break;
            case R.id.choiceC:
                userJawaban = (String) pil_c.getText();
                break;
            case R.id.choiceD:
                userJawaban = (String) pil_d.getText();
                break;
        }
        // The order matters: the answer must be checked against jawaban_fix before updateSoal
        // replaces it with the next question's key.
        getJawaban(userJawaban);
        updateSoal();
    }

    public void getJawaban(String jawaban){
        // Precondition: updateSoal must have run at least once, through mulai, so that jawaban_fix
        // is set before any answer is checked.
        if(jawaban_fix.equals(jawaban)){
            Toast.makeText(this, "Jawaban Benar", Toast.LENGTH_SHORT).show();
            mSkor++;
        }else{
            Toast.makeText(this, "Jawaban Salah", Toast.LENGTH_SHORT).show();
        }
        updateSkor();
    }

    public void updateSkor() {
        skor.setText(String.valueOf(mSkor));
    }

}
