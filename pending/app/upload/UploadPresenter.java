/*
 * Checks a picked file's size and MIME type and tells the view how to show it. Uploads go to the
 * repository with this presenter as the callback, and its error and retry calls are passed back to
 * the view.
 */
package app.upload;

import android.net.Uri;

import app.attachment.UploadView;
import app.callbacks.Attribution;
import app.data.UploadRepository;

import java.io.File;

public class UploadPresenter implements Attribution
{
    private UploadView view;

    private UploadRepository repository;

    public UploadPresenter(UploadView view, UploadRepository repo)
    {
        this.view = view;
        this.repository = repo;
    }

    @Override
    public void onError(String errorMessage) {
        view.showUploadError(errorMessage);
    }

    @Override
    public void onRetry() {
        view.onUploadRetry();
    }

    public void upload(File file, String sparePartsSku)
    {
        repository.uploadFile(file, sparePartsSku, this);
    }


    public void validateFile(String retrieveMetaInfoFromUri, long sizeInBytes, String mimetype, Uri uri) {
        // Files over 5,000,000 bytes are rejected, while exactly 5,000,000 passes. MIME types
        // match ignoring case: JPEG and PNG give true, PDF gives false and anything else is
        // unsupported.
        if(sizeInBytes>5000000){
            view.showFileSizeExceeded();
        }else {
            if(mimetype.equalsIgnoreCase("image/jpeg")||mimetype.equalsIgnoreCase("image/png")){

                view.showSelectedFile(uri,retrieveMetaInfoFromUri, true);

            }else if(mimetype.equalsIgnoreCase("application/pdf")){

                view.showSelectedFile(uri,retrieveMetaInfoFromUri, false);

            }else {

                view.showUnsupportedFileType();

            }
        }

    }
}
