/*
 * Hosts an EmployeeFragment in rl_main to pick employees and departments. It passes the fragment
 * the "userIds" and "deptIds" sets from the intent, plus the department under "curDept" and
 * "root", and an empty "topMap". The fragment reports selections through the DataListener
 * callbacks, which merge them into the two sets. Done returns both sets as extras with RESULT_OK.
 */
package com.dordaria.app.ui.department;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.sdk.bean.team.Department;
import com.ui.widget.IconFontTextView;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 选择员工
 */

public class SelectEmployeeActivity extends BaseActivity implements EmployeeFragment.DataListener {


    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    private Department department;
    private HashSet<Long> userIds = new HashSet<>();
    public static final int REQUEST_ADD_EMPLOYEE = 532;
    private HashSet<Long> deptIds = new HashSet<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_employee);
        ButterKnife.bind(this);
        setTitle(tvTitle, "选择员工");
        onNext(llRight, tvRightText, R.string.done);
        onBack(llLeft);
        userIds = (HashSet<Long>) getIntent().getSerializableExtra("userIds");
         deptIds = (HashSet<Long>) getIntent().getSerializableExtra("deptIds");
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding another would stack a second one in rl_main.
        if (savedInstanceState == null) {
            refresh();
        }
    }

    @Override
    public void onclickNext() {
        super.onclickNext();
        // The result carries the merged sets under the same keys they arrived with.
        Intent intent = new Intent();
        intent.putExtra("userIds",userIds);
        intent.putExtra("deptIds",deptIds);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void refresh() {
        EmployeeFragment fragment = new EmployeeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("curDept", department);
        // An empty map is passed to the fragment under "topMap".
        HashMap<Long,Department> map = new HashMap<>();
        bundle.putSerializable("topMap",map);
        bundle.putSerializable("root", department);
        bundle.putSerializable("userIds", userIds);
        bundle.putSerializable("deptIds", deptIds);
        fragment.setArguments(bundle);

        transaction.add(R.id.rl_main, fragment);

        transaction.commit();
    }


    @Override
    public void sendUserIds(HashSet<Long> datas) {
            // Callbacks only add IDs, so this path never removes an ID, and repeated IDs leave the
            // set unchanged.
            userIds.addAll(datas);
    }

    @Override
    public void sendDeptIds(HashSet<Long> datas) {
            deptIds.addAll(datas);
    }
}
