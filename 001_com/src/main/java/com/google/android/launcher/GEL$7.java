package com.google.android.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.UserHandle;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.DragController;
import com.android.launcher3.DragSource;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Utilities;
import com.android.launcher3.Workspace;
import com.android.launcher3.compat.LauncherActivityInfoCompat;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserHandleCompat;
import com.google.android.apps.gsa.search.gel.ShortcutInfoFactory;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds launcher items from intents and starts workspace drags for them.
 */
class GEL$7 implements ShortcutInfoFactory {
   final GEL launcher;

   GEL$7(GEL launcher) {
      this.launcher = launcher;
   }

   @Override
   public final ItemInfo getShortcutInfo(Intent intent) {
      Launcher launcherActivity = this.launcher;
      UserHandleCompat user = null;
      if(Utilities.ATLEAST_LOLLIPOP) {
         UserHandle userExtra = (UserHandle)intent.getParcelableExtra("android.intent.extra.USER");
         if(userExtra != null) {
            user = UserHandleCompat.fromUser(userExtra);
         }
      }

      if(user == null) {
         user = UserHandleCompat.myUserHandle();
      }

      LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(launcherActivity);
      LauncherActivityInfoCompat activityInfo = launcherApps.resolveActivity(intent, user);
      if(activityInfo == null) {
         return null;
      } else {
         return new AppInfo(launcherActivity, activityInfo, user, launcherActivity.mIconCache);
      }
   }

   @Override
   public final ItemInfo createShortcutInfo(Intent intent, CharSequence title, Bitmap icon) {
      GEL launcherActivity = this.launcher;
      ShortcutInfo info = new ShortcutInfo(intent, title, title, icon, UserHandleCompat.myUserHandle());
      return info;
   }

   @Override
   public final void startDrag(View dragView, ItemInfo dragInfo, DragSource dragSource) {
      Launcher launcherActivity = this.launcher;
      dragView.setTag(dragInfo);
      Workspace workspace = launcherActivity.mWorkspace;
      final int iconSize = workspace.mLauncher.mDeviceProfile.iconSizePx;
      int bitmapWidth = dragView.getMeasuredWidth();
      int bitmapHeight = dragView.getMeasuredHeight();
      // For a TextView, only the icon's bounds size the outline bitmap, so the label is left out.
      if(dragView instanceof TextView) {
         Rect bounds = Workspace.getDrawableBounds(Workspace.getTextViewIcon((TextView)dragView));
         bitmapWidth = bounds.width();
         bitmapHeight = bounds.height();
      }

      Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
      workspace.mCanvas.setBitmap(b);
      Workspace.drawDragView(dragView, workspace.mCanvas, 0);
      // The shared canvas is detached after each draw so it does not keep drawing into that
      // bitmap.
      workspace.mCanvas.setBitmap((Bitmap)null);
      workspace.mDragOutline = workspace.createDragOutline(b, 2, iconSize, iconSize, true);
      workspace = launcherActivity.mWorkspace;
      int scaledDragViewSize = workspace.mLauncher.mDeviceProfile.iconSizePx;
      workspace.mLauncher.onDragStarted(dragView);
      // padding is read back after createDragBitmap, so the drag offset uses the value it holds at
      // that point.
      AtomicInteger padding = new AtomicInteger(2);
      Bitmap b2 = workspace.createDragBitmap(dragView, padding);
      // The drag bitmap is filtered down into a square the size of one icon. For example, a 96 px
      // icon gives a 96x96 bitmap.
      Bitmap b3 = Bitmap.createBitmap(scaledDragViewSize, scaledDragViewSize, Bitmap.Config.ARGB_8888);
      Paint p = new Paint();
      p.setFilterBitmap(true);
      workspace.mCanvas.setBitmap(b3);
      workspace.mCanvas.drawBitmap(b2, new Rect(0, 0, b2.getWidth(), b2.getHeight()),
            new Rect(0, 0, scaledDragViewSize, scaledDragViewSize), p);
      workspace.mCanvas.setBitmap((Bitmap)null);
      int width = b2.getWidth();
      float scale = workspace.mLauncher.mDragLayer.getLocationInDragLayer(dragView, workspace.mTempXY)
            * ((float)width / scaledDragViewSize);
      // Centres horizontally. For example, a bitmap width of 120, a view width of 100 and a scale
      // of 1.0 shift left by 10.
      int dragLayerX = Math.round(workspace.mTempXY[0] - (width - dragView.getWidth() * scale) / 2.0F);
      int dragLayerY = Math.round(workspace.mTempXY[1]);
      // For example, a padding of 2 gives an offset of (-1, 1).
      Point dragOffset = new Point(-padding.get() / 2, padding.get() / 2);
      Rect dragRegion = new Rect(0, 0, scaledDragViewSize, scaledDragViewSize);
      if(dragView.getTag() != null && dragView.getTag() instanceof ItemInfo) {
         workspace.mDragController.startDrag(b3, dragLayerX, dragLayerY, dragSource, dragView.getTag(),
               DragController.DRAG_ACTION_MOVE, dragOffset, dragRegion, scale, false).mIntrinsicIconScale = dragSource.getIntrinsicIconScaleFactor();
         // Only b3 goes to the drag controller, so b2 can be recycled straight away.
         b2.recycle();
      } else {
         String viewText = String.valueOf(dragView);
         String tagText = String.valueOf(dragView.getTag());
         // The capacity is both strings' lengths plus a fixed allowance for the literal text.
         String message = new StringBuilder(viewText.length() + 115 + tagText.length())
               .append("Drag started with a view that has no tag set. This will cause a crash (issue 11627249) down the line. View: ")
               .append(viewText).append("  tag: ").append(tagText).toString();
         throw new IllegalStateException(message);
      }
   }
}
