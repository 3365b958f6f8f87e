/*
 * Builds, entirely in code, a vertical screen with a 48 dp black header row, holding a back image
 * and a single-line title, above a RelativeLayout that fills the rest with a WebView. Each
 * constructor runs init, so the child views exist before setTitle or loadUrl can be called; both
 * skip null arguments. dp2px converts the header sizes to pixels, and getApplicationName returns
 * the app's label from PackageManager.
 */
package com.jalvino.biyun.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.biyun.R;

public class ContentView3 extends LinearLayout {
    private TextView textTitle;
    private ImageView imageView;
    private WebView mWebView;
    /**
     * Set as the WebView's tag, so code holding this layout can find it with findViewWithTag.
     */
    public static final String WEB_TAG = "webview";
    public ContentView3(Context context) {
        super(context);
        init(context);
    }

    public ContentView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setTitle(String title) {
        if (textTitle != null && title != null) {
            textTitle.setText(title);
        }
    }

    public void loadUrl(String url)
    {
          if (mWebView != null && url != null) {
              mWebView.loadUrl(url);
          }
         
    }


    protected void init(final Context context)
    {

        setOrientation(LinearLayout.VERTICAL);

        textTitle = new TextView(context);
        textTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,dp2px(context,48)));
        textTitle.setBackgroundColor(Color.parseColor("#000000"));
        textTitle.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is in raw pixels, not dp, unlike the 48 dp height.
        textTitle.setPadding(0,10,20, 10);
        textTitle.setTextSize(18);
        textTitle.setTextColor(Color.WHITE);
        // A long title is kept to one line and cut with an ellipsis at its end.
        textTitle.setMaxEms(16);
        textTitle.setEllipsize(TextUtils.TruncateAt.END);
        textTitle.setSingleLine(true);
        // Default text, shown until setTitle replaces it.
        textTitle.setText("优惠券");


        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.parseColor("#000000"));
        LayoutParams lp=new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                dp2px(context,48));
        imageView.setLayoutParams(lp);
        imageView.setImageResource(R.drawable.back1111);
        // The click casts the constructor's Context to Activity and finishes it, so this view must
        // be built with an Activity context.
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((Activity)context).finish();
            }
        });

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(imageView);
        linearLayout.addView(textTitle);


        addView(linearLayout);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Added after the header, so in the vertical layout MATCH_PARENT gives it the height left
        // below the 48 dp row.
        LinearLayout.LayoutParams relativeLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayoutLP);
        addView(relativeLayout);

        RelativeLayout.LayoutParams progressBarLP = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBarLP.addRule(RelativeLayout.CENTER_IN_PARENT);


        mWebView = new WebView(context);
        mWebView.setTag(WEB_TAG);
        RelativeLayout.LayoutParams webViewLP = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        relativeLayout.addView(mWebView, webViewLP);

    }


    protected int dp2px(Context context, float dp)
    {
        // Multiplies dp by the display density and truncates, so 48 dp at density 3.0 gives 144
        // px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp , context.getResources().getDisplayMetrics());
    }


    protected String getApplicationName(Context context)
    {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try
        {
            packageManager = context.getApplicationContext().getPackageManager();
            // Looks up this app's own package with flags 0; the label is then cast to String.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

}
