package talneVik;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class OnDownloading {

    Activity mActivity;
    DownloadManager downloadManager;
    public OnDownloading(Activity activity,String url,String invoiceNo) {
        this.mActivity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            onOpenPdf(url);
        }else {
            onDownLoadPDF(url,invoiceNo);
        }
    }
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    private void onDownLoadPDF(String url,String invoiceNo) {


        // on below line we are creating our variable for our DownloadManager
        downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            File dir = mActivity.getDataDir();
            deleteDir(new File(dir.getPath() + "/app_webview/"));

        }
        // on below line we are parsing uri for our string.
        Uri uri = Uri.parse(url);

        // on below line we are creating our request and passing our uri to it.
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // on below line we are setting allowed network type thats is WIFI or cellular data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        // on below line we are setting allowed over roaming :- false
        request.setAllowedOverRoaming(false);

        // on below line we are making the download visible in the downloads UI
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "NewFile", "file.pdf");

        // on below line we are setting visibility for the notification.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
        request.setDestinationInExternalPublicDir("/KLINK", invoiceNo+".pdf");

        // on below line we are creating a variable for our download manager.
        Long reference = downloadManager.enqueue(request);

        // on below line we are displaying a toast message as file download started.
        Toast.makeText(mActivity, "Downloading...", Toast.LENGTH_SHORT).show();
    }
    private void onOpenPdf(String mUrl) {
        Uri uri = Uri.parse(mUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setDataAndType(uri, "application/pdf");
        try {
            mActivity.startActivity(intent);
        }catch (ActivityNotFoundException ignored){
        }
    }
}
