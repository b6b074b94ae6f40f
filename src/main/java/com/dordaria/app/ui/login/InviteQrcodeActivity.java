/*
 * Shows a QR code for the same invite URL that InviteEmployeeActivity shares, with the team name
 * under it. initData opens a progress dialog, builds the URL from the user's card id and the team
 * id, and renders it into a 300 by 300 bitmap with the app icon passed as the centre logo. The
 * dialog is dismissed on every path. A missing user also shows an error toast, while a missing
 * team leaves the image empty with no message.
 */
package com.dordaria.app.ui.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.AppConstants;
import com.sdk.bean.team.Team;
import com.ui.widget.IconFontTextView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Opened by path RouterUrl.InviteQrcodeA, which InviteEmployeeActivity navigates to.
 */
@Route(path = RouterUrl.InviteQrcodeA)
public class InviteQrcodeActivity extends BaseActivity {


    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_team)
    TextView tvTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_qrcode);
        ButterKnife.bind(this);
        setTitle(tvTitle, "面对面邀请");
        onBack(llLeft);
        initData();
    }

    public void initData() {
        // The dialog is opened before any check, so every branch below must call
        // disProgressDialog.
        showProgressDialog(mContext,"", true, null);
        if (user!=null){
            Team team = App.getInstance().getTeam();
            if (team!=null) {
                tvTeam.setText(team.getName());
                long cardId = user.getCardId();
                long teamId = team.getId();
                String qrcodeUrl = String.format(AppConstants.SERVER_H5+"h5/invite.do?user=&cardId=%d&teamId=%d", cardId, teamId);
                // The bitmap is built on the calling thread; the icon is decoded from resources on
                // each call.
                Bitmap mBitmap = CodeUtils.createImage(qrcodeUrl, 300, 300, BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
                ivQrcode.setImageBitmap(mBitmap);
                disProgressDialog();
            } else {
                // No team: only the dialog is closed, and the team name and image keep their
                // layout defaults.
                disProgressDialog();
            }
        }else{
            disProgressDialog();
            showToast("数据错误");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }


}
