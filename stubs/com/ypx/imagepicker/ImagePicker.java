/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): picking hands over to
 * the system's own picker (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE) and gives the
 * results back as ImageItems, each copied to a file in the app's cache.
 */
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static void takePhoto(Activity activity, String imageName, boolean isCopyInDCIM, OnImagePickCompleteListener listener) {
        // imageName and isCopyInDCIM are ignored. Without EXTRA_OUTPUT the system camera hands
        // back only a small Bitmap, which PickFragment saves to the cache. The library instead
        // saves the full photo under that name.
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1, listener);
    }

    /** Takes a photo; the crop settings are kept, the picture comes back whole (no crop screen). */
    public static void takePhotoAndCrop(Activity activity, IPickerPresenter presenter, CropConfig cropConfig,
                                        OnImagePickCompleteListener listener) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1, listener);
    }

    public static class MultiPickerBuilder {
        private final IPickerPresenter presenter;
        private final Set<MimeType> mimeTypes = new HashSet<>();
        private int maxCount = 1;

        MultiPickerBuilder(IPickerPresenter presenter) {
            this.presenter = presenter;
        }

        public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
            mimeTypes.addAll(types);
            return this;
        }

        public MultiPickerBuilder filterMimeTypes(MimeType... types) {
            for (MimeType type : types) {
                mimeTypes.remove(type);
            }
            return this;
        }

        public MultiPickerBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Column count and the crop settings below are ignored; the system picker shows its own
         * screen, not the library's grid and crop view.
         */
        public MultiPickerBuilder setColumnCount(int columnCount) {
            return this;
        }

        public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
            return this;
        }

        public MultiPickerBuilder setCropRatio(int x, int y) {
            return this;
        }

        public MultiPickerBuilder cropRectMinMargin(int margin) {
            return this;
        }

        public MultiPickerBuilder cropStyle(int style) {
            return this;
        }

        public MultiPickerBuilder cropGapBackgroundColor(int color) {
            return this;
        }

        /** Picks one picture to crop; the system picker has no crop screen, so it comes back whole. */
        public void crop(Activity activity, OnImagePickCompleteListener listener) {
            maxCount = 1;
            pick(activity, listener);
        }

        /**
         * The presenter is never called, so its image loading, tips and intercept hooks take no
         * part, unlike in the library's own picker.
         */
        public void pick(Activity activity, OnImagePickCompleteListener listener) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                types[i++] = type.getMimeTypeName();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            // The system picker has no count limit, so extra picks are dropped in
            // onActivityResult, where the library refuses them while picking.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            start(activity, intent, maxCount, listener);
        }
    }

    private static void start(Activity activity, Intent intent, int maxCount, OnImagePickCompleteListener listener) {
        // Does nothing for an Activity that is not a FragmentActivity, so the listener is never
        // called; the library opens its picker from any Activity.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.intent = intent;
        fragment.maxCount = maxCount;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "ImagePicker").commitAllowingStateLoss();
    }

    /**
     * Starts the system screen and hands its answer to the listener.
     */
    public static class PickFragment extends Fragment {
        Intent intent;
        int maxCount;
        OnImagePickCompleteListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            ArrayList<ImageItem> items = new ArrayList<>();
            try {
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount() && items.size() < maxCount; i++) {
                        items.add(copy(data.getClipData().getItemAt(i).getUri()));
                    }
                } else if (data.getData() != null) {
                    items.add(copy(data.getData()));
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    File file = newFile();
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                    ImageItem item = new ImageItem();
                    item.path = file.getAbsolutePath();
                    item.setUri(Uri.fromFile(file));
                    items.add(item);
                }
            } catch (Exception e) {
                return;
            }
            if (!items.isEmpty() && listener != null) {
                listener.onImagePickComplete(items);
            }
        }

        private File newFile() {
            return new File(requireContext().getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        }

        private ImageItem copy(Uri uri) throws Exception {
            File file = newFile();
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.setUri(uri);
            item.mimeType = requireContext().getContentResolver().getType(uri);
            return item;
        }
    }
}
