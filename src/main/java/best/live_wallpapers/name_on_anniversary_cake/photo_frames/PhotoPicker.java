/*
 * Runs a two-photo picker. On construction it queries MediaStore images, groups them into albums
 * by display name, prefers the camera album or else the largest one, and loads that album's paths
 * on a worker thread behind a spinner dialog. Tapping an album reloads the grid the same way.
 * Tapping a grid photo appends its path to PhotoSelectionAdapter, up to maxSelection, and tapping
 * a selected thumbnail removes it. The next button plays an animation, and its
 * AnimationEndListener acts on the selection. The flags and photoPaths are read and written on the
 * main thread; only the photo query runs off it.
 */
package best.live_wallpapers.name_on_anniversary_cake.photo_frames;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.anniversary.AnimIds;
import app.anniversary.ColorIds;
import app.anniversary.IdRes;
import app.anniversary.LayoutRes;
import app.anniversary.ResourceIds;
import app.anniversary.StyleRes;

public class PhotoPicker implements View.OnClickListener {
   /**
    * Holds one Album per distinct display name, in the order first met in a date_added-descending
    * query, so each thumbnail is that album's newest image.
    */
   private ArrayList albums;
   private final ListView albumList;
   private AlbumAdapter albumAdapter;
   /**
    * Holds the current album's non-empty image paths, replaced whole on the main thread; the grid
    * adapter's getCount and getView read this field directly.
    */
   private ArrayList photoPaths;
   private final GridView photoGrid;
   private final HListView selectedList;
   private SelectedPhotoAdapter selectedAdapter;
   /**
    * AnimationEndListener reads selectedPaths straight from this adapter, so replacing it, as
    * reload does, starts the selection again from empty.
    */
   PhotoSelectionAdapter selectionAdapter;
   /**
    * Static hand-off filled by AnimationEndListener when a frame name is given.
    */
   public static ArrayList selectedPhotos;
   public static String firstText, secondText;
   final GalleryActivity activity;
   final LinearLayout rootLayout;
   private final LinearLayout selectedContainer;
   final private TextView emptyView;
   /**
    * While false, AlbumAdapter.getView skips the Glide load, so a rebound row keeps its current
    * image; a fresh row inflation or any scroll state change sets it true again.
    */
   private boolean loadThumbnails = true;
   /**
    * Set as soon as loadAlbums starts; AlbumClickListener ignores taps while it is false.
    */
   private boolean albumsReady;
   /**
    * Enforced by PhotoSelectionAdapter.addPhoto; AnimationEndListener proceeds only at a count of
    * exactly two.
    */
   private int maxSelection = 2;
   ArrayList backupAlbums;
   ArrayList backupPhotos;
   Context context;
   int frameIndex;
   String eventName;
   String frameName;
   private final String name;

   PhotoPicker(Context context, final LinearLayout rootLayout, TextView titleView, HListView selectedPanel, LinearLayout bottomBar, int index, String name, int frameIndex, String eventName, final String firstText, final String secondText, String frameName) {
      this.rootLayout = rootLayout;
      this.name = name;
      this.frameName = frameName;
      this.context = context;
      this.eventName = eventName;
      this.frameIndex = frameIndex;
      this.activity = (GalleryActivity)context;
      this.albumList = rootLayout.findViewById(IdRes.albumList);
      this.emptyView = rootLayout.findViewById(IdRes.emptyText);
      this.selectedList = selectedPanel.findViewById(IdRes.selectedList);
      this.selectedList.setHeaderDividersEnabled(true);
      this.selectedList.setFooterDividersEnabled(true);
      this.photoGrid = rootLayout.findViewById(IdRes.photoGrid);
      this.selectedContainer = selectedPanel.findViewById(IdRes.selectedContainer);
      TextView nextText = bottomBar.findViewById(IdRes.nextText);
      CardView nextButton = bottomBar.findViewById(IdRes.nextButton);
      // Runs before any adapter exists: it fills albums, flags the preferred one, opens the
      // loading dialog and posts a list scroll that runs only after this constructor has attached
      // the adapter below.
      this.loadAlbums();
      // The adapter keeps this same albums list, so setSelected calls on Album objects show after
      // a notify.
      this.albumAdapter = new AlbumAdapter(rootLayout.getContext(), albums);
      this.selectionAdapter = new PhotoSelectionAdapter(context, new ArrayList());
      this.selectedList.setAdapter(this.selectionAdapter);
      this.albumList.setAdapter(this.albumAdapter);
      this.albumList.setOnItemClickListener(new AlbumClickListener());
      this.albumList.setOnScrollListener(new ScrollListener());
      this.photoGrid.setOnItemClickListener(new PhotoClickListener(context));
      // One Animation serves every tap; each tap replaces its listener with a new
      // AnimationEndListener.
      final Animation clickAnimation = AnimationUtils.loadAnimation(rootLayout.getContext(), AnimIds.framesNextClick);
      nextButton.setOnClickListener((new android.view.View.OnClickListener() {
         @Override
         public void onClick(View view) {
            PhotoPicker.this.startFrameAnimation(clickAnimation, frameName, frameIndex, context, eventName, firstText, view);
         }
      }));
   }

   private void selectPhoto(String path) {
      selectionAdapter.addPhoto(path);
   }

   /**
    * File.length() returns 0 for an empty file and for one that no longer exists, so both are
    * skipped.
    */
   private void addPathIfNonEmpty(Cursor cursor, int columnIndex, ArrayList paths) {
      File file = new File(cursor.getString(columnIndex));
      if (file.length() != 0L) {
         paths.add(cursor.getString(columnIndex));
      }
   }

   // Prefers the camera album, otherwise the album with the most images.
   private void selectLargestAlbum() {
      // A value of -1 means no album was chosen, which is the result for an empty list.
      int selectedIndex = -1;
      if (albums != null) {
         int maxCount = 0;
         int index = 0;

         while(true) {
            if (index >= albums.size()) {
               break;
            }

            try {
               // The first album named camera, in any letter case, wins outright even if an
               // earlier one was larger; a null name throws here, is caught, and that album still
               // competes on count.
               if (((Album) albums.get(index)).getDisplayName().equalsIgnoreCase("camera")) {
                  selectedIndex = index;
                  break;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // countImages gives -1 for a null cursor, which never beats maxCount starting at 0, so
            // the chosen album has at least one image; for counts 3, 7 and 5 with no camera album,
            // index 1 wins.
            if (this.countImages(((Album) albums.get(index)).bucketId) > maxCount) {
               maxCount = this.countImages(((Album) albums.get(index)).bucketId);
               selectedIndex = index;
            }

            ++index;
         }
      }

      // With no album chosen, no dialog opens and the grid gets no adapter until an album is
      // tapped.
      if (selectedIndex != -1 && albumList != null) {
         ((Album) albums.get(selectedIndex)).setSelected(true);
         this.showLoadingDialog(((Album) albums.get(selectedIndex)).bucketId);
         this.albumList.post(new ScrollToSelectedRunnable(selectedIndex));
      }
   }

   private void loadAlbums() {
      albumsReady = true;
      albums = new ArrayList();
      String[] projection = new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "date_added"};
      // Sorted newest first, so the first row met for each display name supplies that album's
      // thumbnail.
      Cursor cursor = this.rootLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, (String)null, (String[])null, "date_added DESC");
      HashSet seenNames = new HashSet();
      if (cursor != null) {
         Album album;
         for(int position = 0; position < cursor.getCount(); ++position) {
            album = new Album();
            cursor.moveToPosition(position);
            int dataIndex = cursor.getColumnIndex("_data");
            int nameIndex = cursor.getColumnIndex("bucket_display_name");
            int bucketIndex = cursor.getColumnIndex("bucket_id");
            String displayName = cursor.getString(nameIndex);
            album.setDisplayName(displayName);
            album.setThumbnailPath(cursor.getString(dataIndex));
            album.bucketId = cursor.getString(bucketIndex);
            // Deduplication goes by display name, not bucket id: a later bucket with the same name
            // is dropped, and the kept album's bucketId is the one used for loading.
            if (seenNames.add(displayName)) {
               albums.add(album);
            }
         }

         // Runs while this cursor is still open; countImages makes separate queries.
         selectLargestAlbum();
         cursor.close();
      }
   }

   private void showLoadingDialog(final String albumId) {
      final Dialog dialog = new Dialog(activity);
      // It must be requested before setContentView.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      if (dialog.getWindow() != null) {
         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }

      dialog.setContentView(LayoutRes.dialogLoading);
      TextView textView = dialog.findViewById(IdRes.loadingText);
      ImageView loadingSpinner = dialog.findViewById(IdRes.loadingImage);
      // Not cancelable, so it stays until onPhotosLoaded dismisses it.
      dialog.setCancelable(false);
      Animation rotateAnimation = AnimationUtils.loadAnimation(activity, AnimIds.framesSpin);
      loadingSpinner.startAnimation(rotateAnimation);
      textView.setText(context.getString(StyleRes.loadingMessage));
      dialog.show();

      // Each call gets a new single-thread executor; shutdown right after execute still runs the
      // queued task, then lets the thread end.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      // The worker posts through this main-looper handler, so the list swap and the dialog
      // dismissal happen on the UI thread.
      Handler handler = new Handler(Looper.getMainLooper());

      executor.execute(new Runnable() {
         @Override
         public void run() {
            loadAlbumPhotos(albumId, handler, dialog);
         }
      });
      executor.shutdown();
   }

   /**
    * Only the row count is used, so the sort order does not affect the result; -1 signals a null
    * cursor.
    */
   private int countImages(String bucketId) {
      Cursor cursor = this.rootLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, "bucket_id=?", new String[]{bucketId}, "date_modified DESC");
      if (cursor == null) {
         return -1;
      } else {
         int count = cursor.getCount();
         cursor.close();
         return count;
      }
   }

   /**
    * Runs on the main thread. With no photos the empty text shows and the grid keeps its space but
    * is hidden.
    */
   private void onPhotosLoaded(Dialog dialog) {
      this.emptyView.setVisibility(View.GONE);
      this.photoGrid.setVisibility(View.VISIBLE);
      // Each load builds a new adapter; its getCount reads the photoPaths field, which was
      // assigned just before this call.
      this.selectedAdapter = new SelectedPhotoAdapter(this.rootLayout.getContext(), photoPaths);
      this.photoGrid.setAdapter(this.selectedAdapter);
      if (this.photoPaths == null || this.photoPaths.size() == 0) {
         this.emptyView.setVisibility(View.VISIBLE);
         this.photoGrid.setVisibility(View.INVISIBLE);
      }

      // Dismissed last, so the dialog covers the grid until the grid and the empty view are in
      // their final state.
      dialog.dismiss();
   }

   /**
    * Runs off the main thread. A new list is filled, in date_modified order, newest first, and
    * replaces photoPaths on the main thread, so the grid never reads a list being filled. A null
    * cursor leaves it empty, which onPhotosLoaded shows as the empty state.
    */
   private void loadAlbumPhotos(String bucketId, final Handler handler, final Dialog dialog) {
      // Same query as countImages, so the grid can hold fewer paths than that count when files are
      // empty or missing.
      Cursor cursor = this.rootLayout.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, "bucket_id=?", new String[]{bucketId}, "date_modified DESC");
      final ArrayList paths = new ArrayList();
      if (cursor != null) {
         for(int position = 0; position < cursor.getCount(); ++position) {
            cursor.moveToPosition(position);
            this.addPathIfNonEmpty(cursor, cursor.getColumnIndex("_data"), paths);
         }
         cursor.close();
      }

      // Posting the swap keeps every write to photoPaths and every view change on the main thread.
      handler.post(new Runnable() {
         @Override
         public void run() {
            photoPaths = paths;
            onPhotosLoaded(dialog);
         }
      });
   }

   void reset() {
   }

   @Override
   public void onClick(View view) {
   }

   private void startFrameAnimation(Animation animation, String frameName, int frameIndex, Context context, String eventName, final String firstText, View view) {
      // The listener is set just after the animation starts; the end callback still reaches it
      // because animation callbacks come during later drawing.
      view.startAnimation(animation);
      animation.setAnimationListener(new AnimationEndListener(this, frameName, frameIndex, context, eventName, firstText));
   }

   /**
    * position must index albums; every flag is cleared first, so exactly one album stays
    * highlighted.
    */
   private void selectAlbum(int position) {
      if (this.albums != null && this.albums.size() > 0) {
         for(int index = 0; index < this.albums.size(); ++index) {
            ((Album)this.albums.get(index)).setSelected(false);
         }

         ((Album)this.albums.get(position)).setSelected(true);
         if (this.albumAdapter != null) {
            this.albumAdapter.notifyDataSetChanged();
            // Posted so the scroll runs after the list has handled the data change.
            this.albumList.post(new ScrollToAlbumRunnable(position));
         }
      }

   }

   private void deselectPhoto(int position) {
      this.selectionAdapter.removePhoto(position);
      this.selectionAdapter.notifyDataSetChanged();
      // The activity gets the adapter's current count, even when removePhoto ignored an
      // out-of-range position.
      this.activity.updateCounts(this.selectionAdapter.getCount());
   }

   /**
    * Rebuilds everything from a fresh query: loadAlbums reopens the loading dialog for the
    * preferred album, and a new empty selection adapter discards chosen photos.
    */
   void reload() {
      if (this.selectedContainer != null) {
         this.selectedContainer.removeAllViews();
      }

      this.loadAlbums();
      // The constructor always sets albumAdapter, so this branch runs on every reload.
      if (this.albumAdapter != null) {
         this.albumAdapter = new AlbumAdapter(this.rootLayout.getContext(), this.albums);
         this.selectionAdapter = new PhotoSelectionAdapter(this.rootLayout.getContext(), new ArrayList());
         this.selectedList.setAdapter(this.selectionAdapter);
         this.albumList.setAdapter(this.albumAdapter);
      }

   }

   /**
    * Data holder: bucketId keys the image queries and selected drives the row highlight.
    */
   public static class Album {
      String bucketId;
      private String displayName;
      private String thumbnailPath;
      private boolean selected;

      String getDisplayName() {
         return this.displayName;
      }

      boolean isSelected() {
         return this.selected;
      }

      void setDisplayName(String displayName) {
         this.displayName = displayName;
      }

      void setThumbnailPath(String thumbnailPath) {
         this.thumbnailPath = thumbnailPath;
      }

      void setSelected(boolean selected) {
         this.selected = selected;
      }
   }

   public class AlbumAdapter extends BaseAdapter {
      LayoutInflater inflater;
      ArrayList albums = new ArrayList();
      Context context;

      AlbumAdapter(Context context, ArrayList albums) {
         this.context = context;
         this.inflater = LayoutInflater.from(context);
         this.albums = albums;
      }

      @Override
      public Album getItem(int position) {
         return (Album)this.albums.get(position);
      }

      @Override
      public int getCount() {
         return this.albums.size();
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         if (convertView == null) {
            convertView = this.inflater.inflate(LayoutRes.albumItem, (ViewGroup)null);
            // A freshly inflated row has no image yet, so thumbnail loading is switched back on.
            PhotoPicker.this.loadThumbnails = true;
         }

         ImageView thumbnailView = convertView.findViewById(IdRes.thumbnail);
         TextView nameView = convertView.findViewById(IdRes.albumName);
         if (((Album)this.albums.get(position)).isSelected()) {
            convertView.setBackgroundColor(Color.parseColor("#fa02e9"));
            convertView.setBackgroundResource(ResourceIds.selectedAlbumBackground);
            nameView.setTextColor(PhotoPicker.this.activity.getResources().getColor(ColorIds.selectedText));
         } else {
            // Rows are recycled, so each branch sets both the background and the text colour to
            // clear the other state.
            convertView.setBackgroundColor(Color.TRANSPARENT);
            nameView.setTextColor(PhotoPicker.this.activity.getResources().getColor(ColorIds.normalText));
         }

         if (PhotoPicker.this.loadThumbnails) {
            Glide.with(this.context).load(((Album)this.albums.get(position)).thumbnailPath).into(thumbnailView);
         }

         nameView.setText(((Album)this.albums.get(position)).displayName);
         return convertView;
      }

      @Override
      public long getItemId(int position) {
         return (long)position;
      }
   }

   class AlbumClickListener implements AdapterView.OnItemClickListener {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // selectAlbum's notify rebinds rows on a later layout pass; by then loadThumbnails is
         // already false, so visible rows keep their images.
         if (PhotoPicker.this.albumsReady) {
            PhotoPicker.this.selectAlbum(position);
            PhotoPicker.this.showLoadingDialog(((Album)PhotoPicker.this.albums.get(position)).bucketId);
            PhotoPicker.this.loadThumbnails = false;
         }

      }
   }

   class ScrollListener implements AbsListView.OnScrollListener {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
         // Any state change, including going idle, turns thumbnail loading back on.
         PhotoPicker.this.loadThumbnails = true;
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      }
   }

   /**
    * Backs the photo grid, with one cell per path in photoPaths.
    */
   private class SelectedPhotoAdapter extends BaseAdapter {
      LayoutInflater inflater;
      SparseBooleanArray checkedStates;
      ArrayList paths;
      Context context;
      CompoundButton.OnCheckedChangeListener checkListener = new CheckedChangeListener();

      SelectedPhotoAdapter(Context context, ArrayList paths) {
         this.context = context;
         this.inflater = LayoutInflater.from(context);
         this.checkedStates = new SparseBooleanArray();
         this.paths = paths;
      }

      /**
       * Returns the paths whose index is checked in checkedStates, in grid order.
       */
      ArrayList getSelectedPaths() {
         ArrayList selected = new ArrayList();

         for(int index = 0; index < this.paths.size(); ++index) {
            if (this.checkedStates.get(index)) {
               selected.add(this.paths.get(index));
            }
         }

         return selected;
      }

      @Override
      public int getCount() {
         return PhotoPicker.this.photoPaths.size();
      }

      @Override
      public Object getItem(int position) {
         return null;
      }

      @Override
      public long getItemId(int position) {
         return (long)position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         if (convertView == null) {
            convertView = this.inflater.inflate(LayoutRes.photoItem, (ViewGroup)null);
         }

         try {
            // A failed image load is printed, and the cell is still returned.
            Glide.with(this.context).load((String)PhotoPicker.this.photoPaths.get(position)).into((ImageView)convertView.findViewById(IdRes.thumbnail));
         } catch (Exception e) {
            System.out.println(e.getMessage());
         }

         return convertView;
      }

      class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            checkedStates.put((Integer)button.getTag(), isChecked);
            PhotoPicker.this.selectedAdapter.getSelectedPaths().size();
         }
      }
   }

   /**
    * Holds chosen paths in tap order; addPhoto does no duplicate check, so tapping one photo twice
    * fills both slots with the same path.
    */
   public class PhotoSelectionAdapter extends BaseAdapter {
      LayoutInflater inflater;
      ArrayList selectedPaths;
      Context context;

      PhotoSelectionAdapter(Context context, ArrayList selectedPaths) {
         this.context = context;
         this.inflater = LayoutInflater.from(context);
         this.selectedPaths = selectedPaths;
      }

      private void addPhoto(String path) {
         // With maxSelection at 2, a third tap shows the limit toast and leaves the list
         // unchanged.
         if (selectedPaths.size() < maxSelection) {
            selectedPaths.add(path);
            System.out.println("yheyhy" + path);
            notifyDataSetChanged();
         } else {
            Toast.makeText(context, "Maximum " + maxSelection + " photos can be selected.", Toast.LENGTH_SHORT).show();
         }
      }

      private void removePhoto(int position) {
         // An out-of-range position is caught and printed, and then no notify follows.
         try {
            this.selectedPaths.remove(position);
            this.notifyDataSetChanged();
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      @Override
      public String getItem(int position) {
         return (String)this.selectedPaths.get(position);
      }

      @Override
      public int getCount() {
         return this.selectedPaths.size();
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         if (convertView == null) {
            convertView = this.inflater.inflate(LayoutRes.selectedPhotoItem, (ViewGroup)null);
         }

         ImageView thumbnailView = convertView.findViewById(IdRes.selectedThumbnail);
         Glide.with(this.context).load((String)this.selectedPaths.get(position)).into(thumbnailView);
         // Each bind makes a listener for its position; a removal notifies and rebinds, so those
         // positions stay current.
         convertView.setOnClickListener(new SelectionClickListener(position));
         return convertView;
      }

      @Override
      public long getItemId(int position) {
         return (long)position;
      }

      class SelectionClickListener implements View.OnClickListener {
         private final int position;

         SelectionClickListener(int position) {
            this.position = position;
         }

         @Override
         public void onClick(View view) {
            PhotoPicker.this.deselectPhoto(this.position);
         }
      }
   }

   /**
    * Posted by selectLargestAlbum, so the scroll waits until the list has its adapter.
    */
   class ScrollToSelectedRunnable implements Runnable {
      private final int position;

      ScrollToSelectedRunnable(int position) {
         this.position = position;
      }

      @Override
      public void run() {
         PhotoPicker.this.albumList.smoothScrollToPosition(this.position);
      }
   }

   /**
    * Posted by selectAlbum after its data change notify.
    */
   class ScrollToAlbumRunnable implements Runnable {
      private final int position;

      ScrollToAlbumRunnable(int position) {
         this.position = position;
      }

      @Override
      public void run() {
         PhotoPicker.this.albumList.smoothScrollToPosition(this.position);
      }
   }

   class PhotoClickListener implements AdapterView.OnItemClickListener {
      private final Context context;

      PhotoClickListener(Context context) {
         this.context = context;
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         try {
            GalleryActivity.lastResult += 1;
            String path = (String)PhotoPicker.this.photoPaths.get(position);
            System.out.println("imagess" + path);
            // selectPhoto may refuse the path at the cap; the count and scroll below use whatever
            // count results.
            PhotoPicker.this.selectPhoto(path);
            ((GalleryActivity)this.context).updateCounts(PhotoPicker.this.selectionAdapter.getCount());
            PhotoPicker.this.selectedList.scrollToPosition(PhotoPicker.this.selectionAdapter.getCount());
            if (PhotoPicker.this.selectionAdapter.selectedPaths.size() > 17039368) {
               GalleryActivity.lastResult = android.R.string.no;
               Toast.makeText(this.context, "Maximum 10 images only", Toast.LENGTH_SHORT).show();
            }
         } catch (Exception e) {
            // Any exception in this handler, such as a context that is not a GalleryActivity, ends
            // in this toast.
            Toast.makeText(this.context, "Photo Selection Error", Toast.LENGTH_SHORT).show();
         }

      }
   }
}
