// Stand-in for EasyPhotos 2.x (not served by the registry): the picker's settings and start().
// The gallery is a device here: start(requestCode) answers the caller's onActivityResult at once.
// The picked files are the paths in the system property "easyphotos.files" (separated by
// File.pathSeparator), after the still-present preselected photos, up to the count; with the
// property unset the picker reports RESULT_CANCELED and no data.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

public class AlbumBuilder {

    public static final String FILES_PROPERTY = "easyphotos.files";

    private final Activity activity;
    private final Fragment fragment;
    private final boolean isShowCamera;
    private final ImageEngine imageEngine;
    private final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private String fileProviderAuthority;
    private int count = 1;
    private boolean originalChecked;
    private boolean originalUsable;
    private String originalUnusableHint;
    private boolean onlyStartCamera;

    public AlbumBuilder(Activity activity, Fragment fragment, boolean isShowCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.fragment = fragment;
        this.isShowCamera = isShowCamera;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        this.count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        this.selectedPhotos.clear();
        if (selectedPhotos != null) {
            this.selectedPhotos.addAll(selectedPhotos);
        }
        return this;
    }

    /**
     * Only isChecked takes effect here: it becomes the reported original choice and marks each
     * newly picked photo. usable and unusableHint are kept but never read, whereas EasyPhotos uses
     * them in its original-image option.
     */
    public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
        this.originalChecked = isChecked;
        this.originalUsable = usable;
        this.originalUnusableHint = unusableHint;
        return this;
    }

    public AlbumBuilder onlyStartCamera() {
        this.onlyStartCamera = true;
        return this;
    }

    public void start(final int requestCode) {
        String files = System.getProperty(FILES_PROPERTY);
        Intent data = null;
        int resultCode = Activity.RESULT_CANCELED;
        if (files != null) {
            ArrayList<Photo> result = new ArrayList<>();
            for (Photo photo : selectedPhotos) {
                if (result.size() < count && photo.path != null && new File(photo.path).isFile()
                        && !result.contains(photo)) {
                    result.add(photo);
                }
            }
            for (String path : files.split(File.pathSeparator)) {
                File file = new File(path.trim());
                if (result.size() < count && !path.trim().isEmpty() && file.isFile()) {
                    Photo photo = fromFile(file);
                    if (!result.contains(photo)) {
                        photo.selected = true;
                        photo.selectedOriginal = originalChecked;
                        result.add(photo);
                    }
                }
            }
            data = new Intent();
            data.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, result);
            data.putExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, originalChecked);
            resultCode = Activity.RESULT_OK;
        }
        deliver(requestCode, resultCode, data);
    }

    /**
     * The result is posted to the main looper, so it arrives after start() returns. A fragment
     * that is not added, or an activity that is finishing, receives nothing.
     */
    private void deliver(final int requestCode, final int resultCode, final Intent data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    if (fragment.isAdded()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                } else if (activity != null && !activity.isFinishing()) {
                    try {
                        // Activity.onActivityResult is protected, so it is reached by reflection;
                        // invoke still runs the caller's override.
                        Method onResult = Activity.class.getDeclaredMethod("onActivityResult",
                                int.class, int.class, Intent.class);
                        onResult.setAccessible(true);
                        onResult.invoke(activity, requestCode, resultCode, data);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }

    private static Photo fromFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        if (type == null) {
            type = "";
        }
        int width = 0;
        int height = 0;
        if (type.startsWith("image/")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            width = Math.max(0, options.outWidth);
            height = Math.max(0, options.outHeight);
        }
        return new Photo(name, file.getAbsolutePath(), file.lastModified(), width, height, file.length(), type);
    }
}
