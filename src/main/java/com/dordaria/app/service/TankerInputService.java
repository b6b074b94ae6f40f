/*
 * Keyboard service that offers two panels switched by rg_top: a paste panel that shows the
 * clipboard and commits it into the focused field, and a quick-message panel listing canned
 * replies by category. onStartInputView caches the field's InputConnection and requests recent
 * replies. The recent result triggers a request for all categories, and that result rebuilds the
 * category buttons with a synthetic recent category first. Tapping a quick message copies it to
 * the clipboard and switches back to the paste panel, so text always reaches the field through the
 * paste button, using the connection cached at input start.
 */
package com.dordaria.app.service;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordaria.app.R;
import com.dordaria.app.adapter.QuickMsgAdapter;
import com.dordaria.app.util.ClipboardUtils;
import com.dordaria.app.util.Utils;
import com.sdk.bean.msg.QuickMsg;
import com.sdk.bean.msg.QuickMsgCategory;
import com.sdk.event.user.IMEvent;
import com.sdk.facade.CoreService;
import com.sdk.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TankerInputService extends InputMethodService {
    private String TAG = TankerInputService.class.getSimpleName();
    /**
     * Reassigned on every onStartInputView; all button handlers write through whichever connection
     * was cached last.
     */
    private InputConnection inputConnection;
    private LinearLayout root;
    private RadioButton rb_common;
    private RadioButton rb_paste;
    private RadioGroup rg_top;
    private RadioGroup rg_main;
    private LinearLayout ll_common;
    private LinearLayout ll_paste;
    private TextView tvContent;
    private Button btn_ok;
    private Button btn_clear;
    private TextView tvSwitch;
    private TextView tvClose;
    /**
     * Category list currently bound to rg_main, rebuilt by initDefault on each full fetch.
     */
    private List<QuickMsgCategory> msgs = new ArrayList<>();

    private ListView lv_custom;
    /**
     * Last non-empty set of recent replies; an empty fetch leaves the previous contents in place.
     */
    private List<QuickMsg> recentList = new ArrayList<>();

    @Override
    public void onCreate() {
        // Applied before super.onCreate so the theme is in effect when the service builds its
        // windows.
        setTheme(R.style.BottomDialog);
        super.onCreate();
    }


    private void refreshQuickMsg() {
        // The reply is handled in onDataSynEvent, which chains on to fetch all categories.
        CoreService.getInstance().getImManager().quickReplyRecent();
    }


    @Override
    public View onCreateInputView() {
        // The input view can be created more than once, and EventBus rejects a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        root = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_input_method, null);

        rg_main = root.findViewById(R.id.rg_main);
        rg_top = root.findViewById(R.id.rg_top);
        ll_common = root.findViewById(R.id.ll_common);
        lv_custom = root.findViewById(R.id.lv_custom);
        ll_paste = root.findViewById(R.id.ll_paste);

        ll_common.setVisibility(View.GONE);
        ll_paste.setVisibility(View.VISIBLE);

        tvContent = root.findViewById(R.id.tv_content);
        btn_ok = root.findViewById(R.id.btn_ok);
        btn_clear = root.findViewById(R.id.btn_clear);
        tvSwitch = root.findViewById(R.id.tv_switch);
        tvClose = root.findViewById(R.id.tv_close);

        // Initial clipboard preview; onWindowShown and the paste tab refresh it later.
        tvContent.setText(ClipboardUtils.getClipboardText(this));

        rg_top.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_common:
                        ll_common.setVisibility(View.VISIBLE);
                        ll_paste.setVisibility(View.GONE);
                        break;

                    case R.id.rb_paste:
                        ll_common.setVisibility(View.GONE);
                        ll_paste.setVisibility(View.VISIBLE);
                        // Re-read because the clipboard may have changed while another panel was
                        // shown, for example after a quick message was copied.
                        tvContent.setText(ClipboardUtils.getClipboardText(TankerInputService.this));
                        break;
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the clipboard, not the preview, in chunks of five characters; a
                // 12-character text goes out as 5, 5, then the last 2 after the loop. A cursor
                // position of 1 leaves the cursor after each inserted chunk.
                String txt = ClipboardUtils.getClipboardText(TankerInputService.this);
                while (txt.length() > 5) {
                    inputConnection.commitText(txt.substring(0, 5), 1);
                    txt = txt.substring(5);
                }
                if (txt.length() > 0) {
                    inputConnection.commitText(txt, 1);
                }
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes one character before the cursor, acting as backspace.
                inputConnection.deleteSurroundingText(1, 0);
            }
        });

        btn_clear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    String txt = ClipboardUtils.getClipboardText(TankerInputService.this);
                    // The clipboard length only sets how far back to probe for text; when any text
                    // is returned, everything before the cursor is deleted with Integer.MAX_VALUE.
                    CharSequence charSequence = inputConnection.getTextBeforeCursor(txt.length(), 0);
                    if (charSequence != null) {
                        inputConnection.deleteSurroundingText(Integer.MAX_VALUE, 0);
                    }
                } catch (Exception e) {

                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });


        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Opens the system picker so the user can move to another keyboard.
                inputMethodManager.showInputMethodPicker();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close label acts as Enter; a key-down and a key-up event are sent.
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            }
        });

        return root;
    }

    @Override
    public View onCreateCandidatesView() {
        Log.d(TAG, "onCreateCandidatesView()");
        return super.onCreateCandidatesView();
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        Log.d(TAG, "onStartInputView()");
        // Each field has its own connection and replies may have changed, so both are refreshed
        // whenever input starts.
        refreshQuickMsg();
        inputConnection = getCurrentInputConnection();
    }

    @Override
    protected void onCurrentInputMethodSubtypeChanged(InputMethodSubtype newSubtype) {
        super.onCurrentInputMethodSubtypeChanged(newSubtype);
        Log.d(TAG, "onCurrentInputMethodSubtypeChanged()");
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        Log.d(TAG, "onFinishInput()");
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        Log.d(TAG, "onWindowShown()");


        try {
            // tvContent is null until onCreateInputView has run.
            if (tvContent != null) {
                tvContent.setText(ClipboardUtils.getClipboardText(this));
            }
        } catch (Exception e) {

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(IMEvent event) {
        switch (event.getEvent()) {

            // Only reached after the recent fetch, because that handler issues the full request;
            // initDefault therefore sees the latest recentList.
            case FETCH_QUICKREPLY_ALL_SUCCESS:
                if (!CollectionUtil.isEmpty(event.getQuickMsgAll())) {
                    initDefault(event.getQuickMsgAll());
                }
                break;

            case FETCH_QUICKREPLY_RECENT_SUCCESS:
                if (!CollectionUtil.isEmpty(event.getQuickMsgs())) {
                    recentList.clear();
                    recentList.addAll(event.getQuickMsgs());
                }
                // Requested even when the recent list came back empty, so categories still load.
                CoreService.getInstance().getImManager().quickReply();
                break;
        }
    }

    private void initDefault(final List<QuickMsgCategory> quickMsgAll) {
        msgs.clear();
        QuickMsgCategory recent = new QuickMsgCategory();
        // Integer.MAX_VALUE serves as this category's button id and is what initCategory checks by
        // default, so a real category must not share it.
        recent.setId((long) Integer.MAX_VALUE);
        recent.setName("最近常用");

        if (!CollectionUtil.isEmpty(recentList)) {
            // Shares the recentList object itself, so later refreshes of recentList show through
            // this category.
            recent.setContentList(recentList);
        }
        msgs.add(recent);

        for (QuickMsgCategory category : quickMsgAll) {
            msgs.add(category);
        }

        initCategory(msgs);
    }


    private void initCategory(final List<QuickMsgCategory> msgs) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The whole button group is rebuilt on every full fetch; clearing the selection first
        // keeps a stale checked id from surviving into the new buttons.
        if (!CollectionUtil.isEmpty(msgs)) {//新增下边常用语
            // regenerate group
            rg_main.clearCheck();
            rg_main.removeAllViews();

            for (int i = 0; i < msgs.size(); i++) {
                QuickMsgCategory category = msgs.get(i);

                RadioButton rb = (RadioButton) layoutInflater.inflate(R.layout.radiobutton, rg_main, false);

                // the category id doubles as the button id
                rb.setId(Long.valueOf(category.getId()).intValue());
                rb.setText(category.getName());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Horizontal margins are the full value and vertical ones half; if dip2px yields
                // 10 px, the margins are 10 px left and right and 5 px top and bottom.
                int lg_padding = Utils.dip2px(getApplicationContext(), 5);
                int md_padding = lg_padding / 2;
                params.setMargins(lg_padding, md_padding, lg_padding, md_padding);
                rg_main.addView(rb, params);
            }

            rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton button = (RadioButton) group.findViewById(checkedId);

                    for (QuickMsgCategory category : msgs) {
                        if (category.getId() == checkedId) {
                            initRecent(category.getContentList());
                        }
                    }
                }
            });

            // The listener is already attached, so this check loads the recent category; the
            // explicit initRecent after it shows recentList even when that category's content list
            // was left unset.
            rg_main.check(Integer.MAX_VALUE);
            initRecent(recentList);
        }
    }


    private void initRecent(final List<QuickMsg> quickMsgs) {
        // A new adapter and click listener are bound on each call, so the listener always reads
        // the list currently shown.
        QuickMsgAdapter adapter = new QuickMsgAdapter(getApplicationContext(), quickMsgs);
        lv_custom.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the end of the current list.
                if (position <= quickMsgs.size() - 1) {
                    try {
                        // Only copies to the clipboard; checking rb_paste then fires rg_top's
                        // listener, which shows the paste panel and refreshes the preview with
                        // this text.
                        ClipboardUtils.copyTextToBoard(getApplicationContext(), quickMsgs.get(position).getContent(), "");
                        rg_top.check(R.id.rb_paste);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }


}
