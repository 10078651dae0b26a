/*
 * Shows a caller-supplied image list full screen in the same ImageGallery views the advert banner
 * uses, with no network fetch. The constructor stores the list, and the ImageGalleryLoad method
 * sizes main_adView to the whole display and builds the gallery at once. An ImageGalleryAdapter
 * and an ImageLightFrame indicator are registered with one AdvHandler, which getAdvHandler exposes
 * once built.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltavan.gaokao.R;
import com.beltavan.gaokao.adapter.ImageGalleryAdapter;
import com.beltavan.gaokao.adapter.ImageLightFrame;
import com.beltavan.util.Utils;
import com.beltavan.util.advertisement.AdvHandler;
import com.beltavan.util.advertisement.ImageGallery;

import java.util.List;

public class ImageGalleryLoad
{
    /**context*/
    private Activity context;

    private String type;

    private ImageGalleryAdapter imageGalleryAdapter;

    private LinearLayout la_progressBar;

    private RelativeLayout relativeLayout;

    private ImageGallery homegallery;

    private int width;

    private int height;

    private AdvHandler advHandler;

    public static boolean isLoadAdv = true;
    
    /**
     * Raw list shared with the adapter; it must be non-null, since its size is read when the
     * gallery is built.
     */
    private List imageList = null;

    public ImageGalleryLoad(Activity context, String type,List imageList)
    {
        this.context = context;
        this.type = type;
        this.imageList = imageList;
    }

    /**
     * A void method, not a constructor, even though it has the class name, so it has to be called
     * explicitly after construction. Example: on a 1080 x 1920 display the container and the
     * gallery become 1080 x 1920 pixels.
     */
    public void ImageGalleryLoad()
    {

        /** 屏幕宽度 */
        width = context.getWindowManager().getDefaultDisplay().getWidth();

        /** 屏幕图片高度 */
        height = context.getWindowManager().getDefaultDisplay().getHeight();

        relativeLayout = (RelativeLayout)context.findViewById(R.id.main_adView);

        // main_adView must sit inside a LinearLayout for this cast to succeed.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)relativeLayout
                .getLayoutParams();
        params.width = width;
        params.height = height;

        params.leftMargin = 0;
        params.rightMargin = 0;
        relativeLayout.setLayoutParams(params);

        homegallery = (ImageGallery)context.findViewById(R.id.main_ImageGallery);
        la_progressBar = (LinearLayout)context.findViewById(R.id.la_progressBar);

        // The progress view shown here is hidden again by initAd1 within the same call.
        homegallery.setVisibility(View.GONE);
        la_progressBar.setVisibility(View.VISIBLE);

        initAd1();

    }

    private void initAd1()
    {
        homegallery.setVisibility(View.VISIBLE);
        la_progressBar.setVisibility(View.GONE);

        // Zero margins, unlike the advert banner's 6 and 4 pixels, so the images fill the
        // container edge to edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, height);
        /** 设置图片的大小 */
        params.leftMargin = 0;
        params.bottomMargin = 0;
        params.rightMargin = 0;
        homegallery.setLayoutParams(params);
        /** 使用自己封装的GALLERY */
        imageGalleryAdapter = new ImageGalleryAdapter(context, imageList, homegallery,width,
                height);
        homegallery.setAdapter(imageGalleryAdapter);
        homegallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Taps on an image do nothing.
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
            {
            }
        });

        /** 初始化灯泡框 */
        ImageLightFrame lightFrame = new ImageLightFrame(context, imageList.size(), Utils
                .dip2px(context, 15));
        // Both the adapter and the indicator are added as scopes before start is called.
        advHandler = new AdvHandler(homegallery, imageList.size());
        advHandler.addAdvScope(imageGalleryAdapter);
        advHandler.addAdvScope(lightFrame);
        homegallery.setHandler(advHandler.getHandler());
        advHandler.start();
    }

    
    /**
     * Null until ImageGalleryLoad() has run.
     */
    public AdvHandler getAdvHandler()
    {
        return advHandler;
    }
}
