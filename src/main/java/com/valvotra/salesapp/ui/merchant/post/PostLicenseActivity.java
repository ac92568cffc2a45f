/*
 * Shows a titled screen with one confirm button. Confirming opens the upload screen and closes
 * this one, so going back from the upload screen does not land here again.
 */
package com.valvotra.salesapp.ui.merchant.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.TitleBarActivity;

public class PostLicenseActivity extends TitleBarActivity
{
    @BindView(R.id.up_post_license_tv_btn_ok)
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_license);
        ButterKnife.bind(this);
        setTitle("免责声明", true);
    }

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, PostLicenseActivity.class));
    }

    @OnClick(R.id.up_post_license_tv_btn_ok)
    public void onViewClicked()
    {
        // context is a field inherited from the base activity, not a parameter of this method.
        UpPostActivity.start(context);
        finish();
    }
}
