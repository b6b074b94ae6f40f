/*
 * A screen that offers three ways to bring a colleague into the current team: share an invite link
 * to the WEIXIN share target, open the face-to-face QR-code screen, or copy the team code to the
 * clipboard. onCreate binds the views, sets the title and back handler, then calls initData to
 * fill in the team-code description. Both initData and the share branch read the team from
 * App.getInstance().getTeam() at the moment they run, so they use whichever team is current then.
 * With no user or no team, the description keeps its layout text and the share tap does nothing.
 */
package com.dordaria.app.ui.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.ClipboardUtils;
import com.dordaria.app.util.ShareUtil;
import com.sdk.bean.team.Team;
import com.ui.widget.IconFontTextView;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Registered with ARouter under RouterUrl.InviteEmployeeA so other screens can open it by path.
 */
@Route(path = RouterUrl.InviteEmployeeA)
public class InviteEmployeeActivity extends BaseActivity {


    /**
     * Title-bar views from the shared layout; among them this class only uses llLeft and tvTitle.
     */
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
    @BindView(R.id.rl_invite_weixin)
    RelativeLayout rlInviteWeixin;
    @BindView(R.id.rl_invite_qrcode)
    RelativeLayout rlInviteQrcode;
    @BindView(R.id.rl_invite_code)
    RelativeLayout rlInviteCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_employee);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout, and setTitle and onBack below need the bound fields.
        ButterKnife.bind(this);
        setTitle(tvTitle,"邀请同事");
        onBack(llLeft);
        initData();
    }

    /**
     * Fills the third-option sentence with the team code; it needs both the inherited user and a
     * current team.
     */
    public void initData() {
        if (user!=null){
            Team team = App.getInstance().getTeam();
            if (team!=null){
                String text = String.format("方式三：当前团队编号为%s,将编号告知同事，让TA通过“加入其它团队”功能进入", team.getTeamCode());
                tvCode.setText(text);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }


    /**
     * One handler serves all three rows and branches on the clicked view's id.
     */
    @OnClick({R.id.rl_invite_weixin, R.id.rl_invite_qrcode, R.id.rl_invite_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_invite_weixin:
                if (user!=null) {
                    Team team = App.getInstance().getTeam();
                    if (team!=null) {
                        String title = String.format("%s邀请你加入%s", user.getUsername(), team.getName());
                        String desc = String.format("%s正在用爱探客开展全员营销，点击立即申请加入...", user.getUsername());
                        long cardId = user.getCardId();
                        long teamId = team.getId();
                        // SERVER_H5 is joined with the path first, then %d takes the ids; for
                        // cardId 12 and teamId 34 the query ends in cardId=12&teamId=34.
                        // InviteQrcodeActivity builds the same URL, so the shared link and the QR
                        // code lead to the same page.
                        String url = String.format(AppConstants.SERVER_H5+"h5/invite.do?user=&cardId=%d&teamId=%d", cardId, teamId);
                        ShareUtil shareUtil = new ShareUtil(this);
                        shareUtil.shareToPlatform(url,title,desc,SHARE_MEDIA.WEIXIN,"https://static.example/app/inviteWx.jpeg");
                    }
                }

                break;
            case R.id.rl_invite_qrcode:
                // Uses a literal path, which must equal RouterUrl.InviteQrcodeA for ARouter to
                // reach InviteQrcodeActivity.
                ARouter.getInstance().build("/activity/InviteQrcodeA").navigation();
                break;
            case R.id.rl_invite_code:
                // Unlike the share branch, copying needs only a current team, not a user.
                Team team = App.getInstance().getTeam();
                if (team!=null){
                    ClipboardUtils.copyTextToBoard(mContext, team.getTeamCode(), "团队编号已复制");
                }
                break;
        }
    }
}
