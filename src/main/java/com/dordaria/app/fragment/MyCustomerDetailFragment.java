/*
 * Shows one customer's profile details in a set of bound text views. When the fragment becomes
 * visible, it asks the customer manager for the details of userId. The result arrives later as a
 * CustomerInfoEvent on the main thread, and onDataSynEvent copies its fields into the views.
 * setUserId has to be called before the fragment becomes visible, or the request goes out with the
 * default id 0. Views are bound in onCreateView and released in onDestroyView.
 */
package com.dordaria.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.bean.customer.Customer;
import com.sdk.event.customer.CustomerInfoEvent;
import com.sdk.utils.DateUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCustomerDetailFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wx_name)
    TextView tvWxName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_auth_mobile)
    TextView tvAuthMobile;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;

    /**
     * Id of the customer whose details are requested; it stays 0 until setUserId is called.
     */
    private long userId;

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear the bound view fields.
     */
    private Unbinder unbinder;

    public MyCustomerDetailFragment() {
    }

    /**
     * Stores the given position in the arguments bundle under the key "position".
     */
    public static MyCustomerDetailFragment newInstance(int position) {
        MyCustomerDetailFragment fragment = new MyCustomerDetailFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_customer_info, container, false);
        // Binding happens before the view is returned, so the annotated fields are set once the
        // view exists.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs initData each time the fragment becomes visible, so every show triggers a fresh
        // detail request. Hiding it triggers nothing.
        if (isVisibleToUser) {
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is destroyed; the unbinder throws if it is
        // unbound twice.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // Fires the request and returns nothing. The answer comes back only through
        // onDataSynEvent.
        getService().getCustomerManager().getCustomerDetail(userId);
    }

    /**
     * 数据更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CustomerInfoEvent event) {
        // Ignores events while the base class marks the fragment inactive, so views are not
        // written in that state.
        if (!isActive) {
            return;
        }

        // Only FETCH_LIST_SUCCESS changes the views; every other event type is ignored.
        switch (event.getEvent()) {
            case FETCH_LIST_SUCCESS:
                // A success event with no customer leaves all views showing their previous values.
                if (event.getCustomer() != null) {
                    final Customer customer = event.getCustomer();
                    tvSource.setText(customer.getSourceStr());
                    tvWxName.setText(customer.getNickname());
                    // A null or empty authed mobile shows "未授权" and removes any earlier dial
                    // listener, so a number from a previous customer cannot still be dialled.
                    if (TextUtils.isEmpty(customer.getAuthedMobile())) {
                        tvAuthMobile.setText("未授权");
                        tvAuthMobile.setOnClickListener(null);
                    } else {
                        tvAuthMobile.setText(customer.getAuthedMobile());
                        // The listener captures the final customer, so the dialog and the dial
                        // intent use the number from this event.
                        tvAuthMobile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertContentDialog(getActivity(),
                                        0,
                                        "提示",
                                        "拨打电话: " + customer.getAuthedMobile(),
                                        "确定",
                                        "取消",
                                        new CommonAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(
                                                    CommonAlertDialog commonAlertDialog) {
                                                // ACTION_DIAL opens the dialer with the number
                                                // filled in but does not place the call. Any
                                                // exception, such as no app handling the intent, is
                                                // printed, and the dialog is dismissed either way.
                                                try {
                                                    Intent intent = new Intent(
                                                            Intent.ACTION_DIAL, Uri.parse("tel:" + customer.getAuthedMobile()));
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                commonAlertDialog
                                                        .dismissWithAnimation();
                                            }
                                        });
                            }
                        });
                    }
                    tvName.setText(customer.getName());
                    tvMobile.setText(customer.getCustomMobile());
                    tvAddress.setText(customer.getAddr());
                    // Only a positive birthday is formatted as a day-only date; 0 or a negative
                    // value blanks the field.
                    if (customer.getBirthday() > 0) {
                        tvBirthday.setText(DateUtil.dateToString(customer.getBirthday(), DateUtil.DatePattern.ONLY_DAY));
                    } else {
                        tvBirthday.setText("");
                    }
                    // Sex code 1 shows "男" and 2 shows "女"; any other code, such as 0, shows an
                    // empty string.
                    tvSex.setText(customer.getSex() == 1 ? "男" : (customer.getSex() == 2 ? "女" : ""));
                    tvCompany.setText(customer.getCompany());
                    tvPosition.setText(customer.getCustomerRoleName());
                    tvMail.setText(customer.getCustomEmail());
                }
                break;
            default:
                break;
        }
    }
}
