/*
 * Shows the user's exam type and reported score, links to several search screens, and lets the
 * score be changed; with no loaded account it opens login and finishes instead. New scores arrive
 * as broadcasts with action "com.beltavan.gaokao.SelecterActivity", which InnerReceiver passes to
 * updateUI. updateUI keeps only those whose "classzz" extra is this class, and updateBkfs then
 * saves the value through InitLoadData. Only on a success code does it store the score on
 * Constants.userAccount and swap the GIF for the matching score band. isRegistered ties
 * registration in initChildActivity and onResume to unregistration in onDestroy.
 */
package com.beltavan.gaokao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.torbedex.inter.webapp.medel.BaseItem;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.gaokao.view.InputPopupWindow;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;

/**
 * 志愿填报主要项目.
 */
public class ZytbActivity extends HomeBaseActivity {

    private LinearLayout dxSearchLa,fsxSearchLa,zySearchLa,zytbSearchLa,yjtjLa;
    private ImageView backImg;
    private RelativeLayout headLayout;
    private TextView updateTxt,ksScoreTxt,kslxTxt;
    private GifView playingicon;
    /**
     * Created only on the logged-in path, so it stays null when login is redirected, which
     * onResume checks before registering.
     */
    protected InnerReceiver mReceiver;
    /**
     * Set by registerBroad and cleared in onDestroy, so onResume never registers twice and
     * onDestroy only unregisters a receiver that was registered.
     */
    private boolean isRegistered;
    /**
     * A new popup is built on every updateTxt click, and itemsOnClick dismisses whichever one was
     * built last.
     */
    private InputPopupWindow zkznPopup;
    private OnClickListener itemsOnClick = new OnClickListener(){
        public void onClick(View v) {
           zkznPopup.dismiss();
        }};

    @Override
    public int getContentLayoutRes() {
        return R.layout.zytb;
    }

    @Override
    public void initChildActivity(Bundle savedInstanceState) {

        // When redirecting to login, no listeners are set and no receiver is created or
        // registered.
        if(Constants.userAccount == null){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.finish();
        }else{
            yjtjLa = (LinearLayout) this.findViewById(R.id.yjtjLa);
            yjtjLa.setOnClickListener(new OnClickListener(){
                public void onClick(View arg0) {
                    Intent intent = new Intent(ZytbActivity.this, ZytbYjtjActivity.class);
                    startActivity(intent);
                }
            });
            kslxTxt = (TextView) this.findViewById(R.id.kslxTxt);
            ksScoreTxt = (TextView) this.findViewById(R.id.ksScoreTxt);
            updateTxt = (TextView) this.findViewById(R.id.updateTxt);
            if(Constants.userAccount != null){
                String kslx = Constants.userAccount.getKslx();
                // The stored type is shown unless it is blank or the literal text "null"; then the
                // first entry of Constants.resultKslxList is used, and fixed text if that entry is
                // null.
                if(kslx != null && !kslx.trim().equals("") && !kslx.trim().equals("null")){
                    kslxTxt.setText(Constants.userAccount.getKslx());
                } else {
                    BaseItem item = (BaseItem)Constants.resultKslxList.get(0);
                    if(item != null) {
                        kslxTxt.setText(item.getName());
                    } else {
                        kslxTxt.setText("理科类");
                    }
                }
                ksScoreTxt.setText(Constants.userAccount.getBkfs());
            }

            dxSearchLa = (LinearLayout) this.findViewById(R.id.dxSearchLa);
            dxSearchLa.setOnClickListener(new OnClickListener(){
                public void onClick(View arg0) {
                    Intent intent = new Intent(ZytbActivity.this, YxActivity.class);
                    startActivity(intent);
                }
            });

            fsxSearchLa = (LinearLayout) this.findViewById(R.id.fsxSearchLa);
            fsxSearchLa.setOnClickListener(new OnClickListener(){
                public void onClick(View arg0) {
                    Intent intent = new Intent(ZytbActivity.this, FsxActivity.class);
                    startActivity(intent);
                }
            });

            zySearchLa = (LinearLayout) this.findViewById(R.id.zySearchLa);
            zySearchLa.setOnClickListener(new OnClickListener(){
                public void onClick(View arg0) {
                    Intent intent = new Intent(ZytbActivity.this, ZyActivity.class);
                    startActivity(intent);
                }
            });
            zytbSearchLa = (LinearLayout) this.findViewById(R.id.zytbSearchLa);
            zytbSearchLa.setOnClickListener(new OnClickListener(){
                public void onClick(View arg0) {
                    Intent intent = new Intent(ZytbActivity.this, NewsListActivity.class);
                    intent.putExtra("ntype",3);
                    startActivity(intent);
                }
            });

            backImg = (ImageView) this.findViewById(R.id.backImg);
            backImg.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(ZytbActivity.this, HomeActivity.class);
                    startActivity(intent);
                    ZytbActivity.this.finish();
                }
            });

            updateTxt = (TextView) this.findViewById(R.id.updateTxt);
            updateTxt.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // ZytbActivity.class is passed here, and updateUI drops any broadcast whose
                    // classzz extra names another class.
                    zkznPopup = new InputPopupWindow(ZytbActivity.this, itemsOnClick, "请输入报考分数", ZytbActivity.class, -1);
                    //显示窗口
                    zkznPopup.showAtLocation(ksScoreTxt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                }
            });
            int gifwidth = Utils.dip2px(ZytbActivity.this,200);
            int gifheight = Utils.dip2px(ZytbActivity.this,200);
            // Defaults to 500 when bkfs is missing or not an integer: "623" gives 623 and
            // playingicon_600, while "abc" falls back to 500 and playingicon_500.
            int score = 500;
            if(Constants.userAccount != null){
                try{
                    score = Integer.parseInt(Constants.userAccount.getBkfs());
                }catch (Exception e){}
            }
            playingicon = (GifView) this.findViewById(R.id.playingicon);
            Log.i("eoe","score>>>>>"+score);
            // The bands are up to 200, 201 to 400, 401 to 500 and above 500, so every int,
            // including negatives, picks exactly one GIF.
            if(score <= 200){
                playingicon.setGifImage(R.drawable.playingicon_200);
            } else if(score > 200 && score <=400){
                playingicon.setGifImage(R.drawable.playingicon_400);
            } else if(score > 400 && score <=500){
                playingicon.setGifImage(R.drawable.playingicon_500);
            } else if(score > 500){
                playingicon.setGifImage(R.drawable.playingicon_600);
            }
            // The 200dp square size is set both on the GIF drawing and on the view's layout params
            // so they match.
            playingicon.setShowDimension(gifwidth, gifheight);
            playingicon.setGifImageType(GifView.GifImageType.COVER);
            playingicon.getLayoutParams().width = gifwidth;
            playingicon.getLayoutParams().height = gifheight;
            // The receiver must exist before registerBroad hands it to registerReceiver.
            mReceiver = new InnerReceiver();
            registerBroad();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mReceiver check keeps the logged-out path, where no receiver was made, from
        // registering null.
        if(!isRegistered && mReceiver != null){
            registerBroad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(isRegistered){
            unregisterReceiver(mReceiver);
            isRegistered = false;
        }
    }

    /**
     * 注册广播.
     */
    protected void registerBroad(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beltavan.gaokao.SelecterActivity");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
        isRegistered = true;
    }

    /**
     * 接收.
     */
    protected void updateUI(Intent intent) {
        //不是当前需要的广播直接返回.
        if("com.beltavan.gaokao.SelecterActivity".equals(intent.getAction())){
            // Comparison is by class identity, so broadcasts meant for other screens that share
            // this action are ignored.
            Class classzz = (Class)intent.getSerializableExtra("classzz");
            if(classzz == null || classzz != ZytbActivity.class){
                return;
            }
            String value = intent.getStringExtra("id");
            String name = intent.getStringExtra("name");
            try{
                // Parsing only validates; the original text is shown and saved. "550" is accepted,
                // while "55a" or a missing extra throws and shows the toast with nothing changed.
                Integer.parseInt(value);
                // The label changes before the save returns; Constants.userAccount changes only
                // after a success code in afterInitData.
                ksScoreTxt.setText(value);
                updateBkfs(value);
            }catch (Exception e){
                Toast.makeText(ZytbActivity.this, "分数请输入数字.", 1000).show();
            }
        }
    }

    /**
     * 保存用户报考分数.
     * @param value
     */
    private void updateBkfs(final String value){
        // flag is static, so while any instance has a save pending, further saves are dropped
        // without notice.
        if(!flag){
            flag = true;
            InitLoadData initLoadData = new InitLoadData(ZytbActivity.this, true, false) {
                @Override
                public ResultBean befaceInitData() {
                    return InterApp.updateBkfs(value);
                }
                @Override
                public void afterInitData(ResultBean rs) {
                    // Cleared before the result is checked, so a failed save does not block later
                    // ones.
                    flag = false;
                    // Uses the same 500 default and score bands as initChildActivity to redraw the
                    // GIF from the newly stored score.
                    if(rs.getResultCode().equals(Constants.succCode)){
                        Constants.userAccount.setBkfs(value);
                        int gifwidth = Utils.dip2px(ZytbActivity.this,200);
                        int gifheight = Utils.dip2px(ZytbActivity.this,200);
                        int score = 500;
                        if(Constants.userAccount != null){
                            try{
                                score = Integer.parseInt(Constants.userAccount.getBkfs());
                            }catch (Exception e){}
                        }
                        if(score <= 200){
                            playingicon.setGifImage(R.drawable.playingicon_200);
                        } else if(score > 200 && score <=400){
                            playingicon.setGifImage(R.drawable.playingicon_400);
                        } else if(score > 400 && score <=500){
                            playingicon.setGifImage(R.drawable.playingicon_500);
                        } else if(score > 500){
                            playingicon.setGifImage(R.drawable.playingicon_600);
                        }
                        playingicon.setShowDimension(gifwidth, gifheight);
                        playingicon.setGifImageType(GifView.GifImageType.COVER);
                        playingicon.getLayoutParams().width = gifwidth;
                        playingicon.getLayoutParams().height = gifheight;
                    }
                }
            };
            initLoadData.initData();
        }
    }
    private static boolean flag = false;



    /**
     * 内部接收类.
     */
    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every received intent goes to updateUI, which does its own action and class
            // filtering.
            updateUI(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to HomeActivity and finishes, the same as the backImg click.
        Intent intent = new Intent(ZytbActivity.this, HomeActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public String getPageTitle() {
        return "志愿填报";
    }
}
