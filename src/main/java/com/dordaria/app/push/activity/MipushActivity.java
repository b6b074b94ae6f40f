/*
 * Handles a notification tap through Umeng's click-activity base. It shows the main layout and,
 * once the base delivers the message, parses the "body" JSON into a MiPush. It then passes that
 * object to MainActivity as the "push" extra and finishes itself.
 */
package com.dordaria.app.push.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.bean.MiPush;
import com.dordaria.app.util.Logger;
import com.sdk.utils.JsonUtil;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * 通知栏收到通知之后的点击事件跳转用的Activity
 * @deprecated
 */
@Deprecated
public class MipushActivity extends UmengNotifyClickActivity {
    private static String TAG = MipushActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        // 友盟消息推送 Body数据
        Logger.getLogger("push").d("body:"+body);
        // MiPush has to be Parcelable or Serializable, or putExtra would not accept it.
        MiPush miPush = JsonUtil.jsonToObject(body, MiPush.class);
        Intent in = new Intent();
        in.setClass(this, MainActivity.class);
        in.putExtra("push",miPush);
        startActivity(in);
        // Finishing means Back from MainActivity does not return to this screen.
        finish();
    }

}
