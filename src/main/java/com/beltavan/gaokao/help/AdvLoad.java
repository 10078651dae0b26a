/*
 * Loads the advert banner into an activity's layout: advload sizes the banner container from the
 * screen width and shows a progress view, then advloadDate fetches the adverts for the given type.
 * The fetch refills the shared Constants.advImageList and posts a message to the handler, which
 * builds either the rotating gallery in initAd1 or a static placeholder in initAd1NoNetwork. The
 * gallery, its adapter and a light-frame indicator are driven together by one AdvHandler, which
 * getAdvHandler exposes. The activity must already contain the main_adView, main_ImageGallery and
 * la_progressBar views.
 */
package com.beltavan.gaokao.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.NewsDetailActivity;
import com.beltavan.gaokao.R;
import com.beltavan.gaokao.adapter.LightFrame;
import com.beltavan.gaokao.adapter.MainGalleryAdapter;
import com.beltavan.inter.InterApp;
import com.beltavan.model.Adv;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.Utils;
import com.beltavan.util.advertisement.AdvHandler;
import com.beltavan.util.advertisement.ImageGallery;

public class AdvLoad
{
    /**context*/
    private Activity context;

    /**
     * Advert category passed to InterApp.getAdvList.
     */
    private String type;

    private MainGalleryAdapter homegalleryadapter;

    private LinearLayout la_progressBar;

    private RelativeLayout relativeLayout;

    private ImageGallery homegallery;

    /**
     * Screen width in pixels, read in advload; it is also the banner width.
     */
    private int width;

    /**
     * Banner height, width * 240 / 670 with integer division.
     */
    private int height;

    private AdvHandler advHandler;

    /**
     * Static, so shared by every AdvLoad; cleared when the no-network placeholder is shown and
     * never set back to true in this class.
     */
    public static boolean isLoadAdv = true;
    
	/**
	 * Built when the object is created, so it binds to the creating thread's Looper, and initAd1
	 * runs there. 1 shows the adverts, 3 (no network) the placeholder.
	 */
	private  Handler handler = new Handler(){
	    	public void handleMessage(Message msg) {
	    		    super.handleMessage(msg);
	    		    if(msg.what==1){
	    		    	initAd1();
	    		    }else if(msg.what==3){
	    		    	initAd1NoNetwork();
	    		    }
	    		   
	    	}
	    	};
    /**
     * Only stores its arguments; nothing is loaded until advload is called.
     */
    public AdvLoad(Activity context, String type)
    {
        this.context = context;
        this.type = type;
    }

    /**
     * Looks up and resizes views, so it must run on the UI thread after the activity's content
     * view is set. Example: a 1080-pixel-wide screen gives a banner height of 1080 * 240 / 670 =
     * 386.
     */
    public void advload()
    {

        /** 屏幕宽度 */
        width = context.getWindowManager().getDefaultDisplay().getWidth();

        /** 屏幕图片高度 */
        height = width * 240 / 670;

        relativeLayout = (RelativeLayout)context.findViewById(R.id.main_adView);
        homegallery = (ImageGallery)context.findViewById(R.id.main_ImageGallery);
        la_progressBar = (LinearLayout)context.findViewById(R.id.la_progressBar);

        // Casts to LinearLayout.LayoutParams, so main_adView must sit inside a LinearLayout or the
        // cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)relativeLayout
                .getLayoutParams();
        params.width = width;
        params.height = height;

        params.leftMargin = 0;
        params.rightMargin = 0;
        relativeLayout.setLayoutParams(params);

        // The gallery stays hidden and the progress view visible until the handler picks one of
        // the two layouts.
        homegallery.setVisibility(View.GONE);
        la_progressBar.setVisibility(View.VISIBLE);

        advloadDate();

    }

    /**
     * With a network an asynchronous request is started; without one, message 3 is sent straight
     * away.
     */
    public void advloadDate()
    {
        if (ApnUtils.checkNetwork(context))
        {
            new RequestTaskUtil(new RequestTaskCallBack()
            {
                public ResultBean doInBackground()
                {
                    return InterApp.getAdvList(type);
                }

                public void onPostExecute(ResultBean rs)
                {
                    // A null result throws inside this try and lands in the empty catch, so
                    // neither message is sent and the progress view stays visible.
                    try
                    {
                        // An empty or missing list keeps the earlier contents of
                        // Constants.advImageList, so adverts from a previous load stay; message 1
                        // is sent either way.
                        if (rs.getList() != null && rs.getList().size() > 0)
                        {
                            Constants.advImageList.clear();
                            Constants.advImageList.addAll(rs.getList());
                        }
                        handler.sendEmptyMessage(1);
                    }
                    catch (Exception e)
                    {

                    }
                }
            }).start();
        }
        else
        {
        	handler.sendEmptyMessage(3);
        }
    }

    /**
     * Reuses la_progressBar as the container for one fixed image instead of showing the gallery.
     */
    private void initAd1NoNetwork()
    {
        isLoadAdv = false;

        // Removes the progress content so only the placeholder image remains.
        la_progressBar.removeAllViews();

        // Full width and banner height with 6-pixel side and 4-pixel bottom margins, the same box
        // the gallery gets in initAd1.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, height);
        /** 设置图片的大小 */
        params.leftMargin = 6;
        params.bottomMargin = 4;
        params.rightMargin = 6;
        la_progressBar.setLayoutParams(params);

        ImageView imageview = new ImageView(context);
        ImageView.ScaleType scaletype = ImageView.ScaleType.FIT_XY;
        Gallery.LayoutParams layoutparams = new Gallery.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        imageview.setScaleType(scaletype);
        imageview.setLayoutParams(layoutparams);
        imageview.setImageResource(R.drawable.test_small);
        la_progressBar.addView(imageview);

    }

    /**
     * Builds the gallery over the shared Constants.advImageList; the item counts given to the
     * light frame and AdvHandler are the list's size at this moment.
     */
    private void initAd1()
    {
        homegallery.setVisibility(View.VISIBLE);
        la_progressBar.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, height);
        /** 设置图片的大小 */
        params.leftMargin = 6;
        params.bottomMargin = 4;
        params.rightMargin = 6;
        homegallery.setLayoutParams(params);
        /** 使用自己封装的GALLERY */
        homegalleryadapter = new MainGalleryAdapter(context, Constants.advImageList, homegallery,
                width, height);
        homegallery.setAdapter(homegalleryadapter);
        homegallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
            {

                // Indexes the shared list by position, the same list handed to the adapter above.
                Adv adv = (Adv)Constants.advImageList.get(position);

                // openflag "0" opens advurl through ACTION_VIEW; "1" passes advurl as the "newid"
                // extra to NewsDetailActivity; any other value opens nothing, but advclick still
                // runs.
                if (adv.getOpenflag().equals("0"))
                {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adv
                            .getAdvurl())));
                }
                else if (adv.getOpenflag().equals("1"))
                {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("newid", adv.getAdvurl());
                    context.startActivity(intent);
                }
                advclick(adv.getId());
            }
        });

        /** 初始化灯泡框 */
        LightFrame lightFrame = new LightFrame(context, Constants.advImageList.size(), Utils
                .dip2px(context, 15));
        // The adapter and the light frame are both registered as scopes of this AdvHandler and the
        // gallery gets its Handler; start is called only after all of this is wired.
        advHandler = new AdvHandler(homegallery, Constants.advImageList.size());
        advHandler.addAdvScope(homegalleryadapter);
        advHandler.addAdvScope(lightFrame);
        homegallery.setHandler(advHandler.getHandler());
        advHandler.start();
    }

    // 广告点击的方法
    private void advclick(int id)
    {
        if (ApnUtils.checkNetwork(context))
        {

            new RequestTaskUtil(new RequestTaskCallBack()
            {
                public ResultBean doInBackground()
                {
                    return null;
                }

                public void onPostExecute(ResultBean rs)
                {
                }
            }).start();
        }
    }

    /**
     * Null until initAd1 has run, and stays null on the no-network path.
     */
    public AdvHandler getAdvHandler()
    {
        return advHandler;
    }
}
