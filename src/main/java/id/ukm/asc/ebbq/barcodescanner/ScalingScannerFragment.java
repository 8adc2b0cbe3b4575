/*
 * Fragment whose whole view is a scanner: it owns the camera from onResume to onPause. On the
 * first decoded barcode it opens data_mahasiswa with the contents and closes the host activity.
 */
package id.ukm.asc.ebbq.barcodescanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.ukm.asc.ebbq.barcodescanner.zbar.Result;
import id.ukm.asc.ebbq.barcodescanner.zbar.ZBarScannerView;
import id.ukm.asc.ebbq.data_mahasiswa;

public class ScalingScannerFragment extends Fragment implements ZBarScannerView.ResultHandler {
    private ZBarScannerView mScannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new ZBarScannerView(getActivity());
        return mScannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before each start, so a result is delivered every time the fragment
        // resumes.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera on every pause; onResume opens it again.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // data_mahasiswa reads "HASIL" into its NIM field; CLEAR_TOP replaces the one we came from.
        Intent intent = new Intent(getActivity(), data_mahasiswa.class);
        intent.putExtra("HASIL", rawResult.getContents());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing the host keeps the scanner from staying on the back stack behind the opened
        // screen.
        getActivity().finish();
    }
}
