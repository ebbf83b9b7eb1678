package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.lighting.main.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pager of mode banners. With two or more images it repeats the views and reports a huge count, so
 * paging appears endless.
 */
public final class BannerAdapter extends PagerAdapter {
    private final Context context;
    private View currentView;
    private final int[] images;
    private final List<ImageView> imageViews = new ArrayList();
    private final List<String> titles = new ArrayList();

    public BannerAdapter(Context context, int[] images) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(images, "mImages");
        this.context = context;
        this.images = images;
        // Five titles in fixed order. instantiateItem picks a title and an image with the same
        // index, so this order must match the order of images.
        List<String> list = this.titles;
        String string = context.getResources().getString(R.string.Auto);
        Intrinsics.checkNotNullExpressionValue(string, "mContext.resources.getString(R.string.Auto)");
        list.add(string);
        List<String> list2 = this.titles;
        String string2 = context.getResources().getString(R.string.Manual);
        Intrinsics.checkNotNullExpressionValue(string2, "mContext.resources.getString(R.string.Manual)");
        list2.add(string2);
        List<String> list3 = this.titles;
        String string3 = context.getResources().getString(R.string.Demo);
        Intrinsics.checkNotNullExpressionValue(string3, "mContext.resources.getString(R.string.Demo)");
        list3.add(string3);
        List<String> list4 = this.titles;
        String string4 = context.getResources().getString(R.string.Thunder);
        Intrinsics.checkNotNullExpressionValue(string4, "mContext.resources.getString(R.string.Thunder)");
        list4.add(string4);
        List<String> list5 = this.titles;
        String string5 = context.getResources().getString(R.string.Off);
        Intrinsics.checkNotNullExpressionValue(string5, "mContext.resources.getString(R.string.Off)");
        list5.add(string5);
        addImages(images);
    }

    private final void addImages(int[] fetchImages) {
        ImageView imageView;
        for (int value : fetchImages) {
            imageView = new ImageView(this.context);
            imageView.setImageResource(value);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.imageViews.add(imageView);
        }
        // With more than one image, repeat the set until there are at least four views.
        if (this.imageViews.size() > 1 && this.imageViews.size() < 4) {
            // Each recursive call appends another full copy: 2 images give 4 views and 3 give 6.
            // One image stays at 1 view and an empty array at 0.
            addImages(fetchImages);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // Removes the view that instantiateItem returned as the page object.
        container.removeView((View) object);
    }

    // More than one page makes the pager effectively endless.
    @Override
    public int getCount() {
        // With zero or one view the real size is returned, so a single banner does not scroll.
        return this.imageViews.size() <= 1 ? this.imageViews.size() : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Overwritten on every call, so it holds the last page created, which is not necessarily
        // the one on screen.
        this.currentView = LayoutInflater.from(this.context).inflate(R.layout.item_banner, container, false);
        View view = this.currentView;
        Intrinsics.checkNotNull(view);
        View findViewById = view.findViewById(R.id.mTvTitle);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(id)");
        TextView textView = (TextView) findViewById;
        View view2 = this.currentView;
        Intrinsics.checkNotNull(view2);
        View findViewById2 = view2.findViewById(R.id.mImage);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(id)");
        ImageView imageView = (ImageView) findViewById2;
        // The title and image lookups both wrap the position by the image count (the views may
        // repeat the images), so a page's title and image share one index.
        textView.setText(this.titles.get(position % this.images.length));
        imageView.setImageResource(this.images[position % this.images.length]);
        container.addView(this.currentView);
        View view3 = this.currentView;
        Intrinsics.checkNotNull(view3);
        return view3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }
}
