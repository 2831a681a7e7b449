/*
 * Lets the user reward another user with money. On creation it reads the target user id from the
 * intent, fetches that user's profile and a list of preset amounts, and shows the amounts as a
 * three-column grid of tiles. Picking a tile copies its amount into the text field, which the user
 * can also edit by hand. Tapping pay passes the typed amount and the selected tile's type to a
 * payment dialog. On success it posts an event carrying "打赏给" plus the nick name and the amount,
 * then closes; nick_name and mMoney carry data between these steps.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.model.Deal_send_propActModel;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.xianrou.adapter.XRPlayTourAdapter;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.constant.XRConstant;
import com.raltedex.xianrou.dialog.XRPaymentType1Dialog;
import com.raltedex.xianrou.event.XREPlayTourMessage;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.model.XRPayPayUserInfoActModel;
import com.raltedex.xianrou.model.XRPayPayUserInfoUserModel;
import com.raltedex.xianrou.model.XRPlayTourItemModel;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class XRPlayTourActivity extends BaseTitleActivity {

    /**
     * Tile models built from the server's money_list; requestInterface only appends to this list
     * and never clears it.
     */
    private List<XRPlayTourItemModel> listModel = new ArrayList<>();
    private XRPlayTourAdapter adapter;
    private XRPaymentType1Dialog dialog;

    public static final String EXTRA_TO_USER_ID = "extra_to_user_id";

    /**
     * Read from the intent extra and passed unchanged to both the profile request and the payment
     * dialog.
     */
    private String to_user_id;
    /**
     * Captured from the text field when pay is tapped and read again in sendEvent to build the "¥"
     * amount text.
     */
    private String mMoney;

    @ViewInject(R.id.rv_content)
    private SDRecyclerView rv_content;

    @ViewInject(R.id.et_play_tour)
    private EditText et_play_tour;

    @ViewInject(R.id.btn_pay)
    private Button btn_pay;

    @ViewInject(R.id.civ_head_image)
    private CircleImageView civ_head_image;

    @ViewInject(R.id.civ_v_icon)
    private ImageView civ_v_icon;

    /**
     * Stays null until the profile response arrives with a non-null user.
     */
    private String nick_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_play_tour);
        init();
    }

    private void init() {
        initTitle();
        initView();
        initIntent();
        initAdapter();
        initXRPayMentDialog();

        // Runs last because the request needs to_user_id from initIntent, and its callback fills
        // the adapter built by initAdapter.
        requestInterface();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop("打赏");
    }

    private void initView() {
        btn_pay.setOnClickListener(this);
    }

    private void initIntent() {
        to_user_id = getIntent().getStringExtra(EXTRA_TO_USER_ID);
    }

    private void initAdapter() {
        adapter = new XRPlayTourAdapter(getActivity());
        // Exactly one amount stays selected once the tiles are filled. clickPay() reads the
        // selected item for the payment type.
        adapter.getSelectManager().setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
        // Each callback updates the model's flag and refreshes only that row, so the grid redraws
        // without a full reload.
        adapter.getSelectManager().addSelectCallback(new SDSelectManager.SelectCallback<XRPlayTourItemModel>() {
            @Override
            public void onNormal(int position, XRPlayTourItemModel item) {
                item.setSelected(false);
                adapter.updateData(position, item);
            }

            @Override
            public void onSelected(int position, XRPlayTourItemModel item) {
                // Selecting a tile overwrites whatever amount the user had typed.
                et_play_tour.setText(item.getMoney());
                item.setSelected(true);
                adapter.updateData(position, item);
            }
        });
        adapter.setItemClickCallback(new XRCommonItemClickCallback<XRPlayTourItemModel>() {
            @Override
            public void onItemClick(View itemView, XRPlayTourItemModel entity, int position) {
                // Clicks go through the select manager rather than setting flags directly, so
                // single mode deselects the old tile and calls onNormal for it.
                adapter.getSelectManager().performClick(entity);
            }
        });

        rv_content.setAdapter(adapter);
        // Three tiles per row, so seven amounts show as rows of 3, 3 and 1.
        rv_content.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
    }

    private void requestInterface() {
        XRCommonInterface.requestPayPayUserInfo(to_user_id, new AppRequestCallback<XRPayPayUserInfoActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    XRPayPayUserInfoUserModel user = actModel.getUser();
                    bindOtherInfo(user);
                    ArrayList<String> money_list = actModel.getMoney_list();
                    // A missing or empty list leaves the grid empty and nothing selected, which
                    // clickPay treats as a typed amount with type "".
                    if (!SDCollectionUtil.isEmpty(money_list)) {
                        for (int i = 0; i < money_list.size(); i++) {
                            XRPlayTourItemModel model = new XRPlayTourItemModel();
                            model.setMoney(money_list.get(i));
                            // The flag alone does not change the manager's selection or the text
                            // field; performClick(0) below selects position 0 through the manager
                            // so both match the first tile.
                            if (i == 0) {
                                model.setSelected(true);
                            }
                            listModel.add(model);
                        }
                        adapter.updateData(listModel);
                        adapter.getSelectManager().performClick(0);
                    }
                }
            }
        });
    }

    private void bindOtherInfo(XRPayPayUserInfoUserModel user) {
        if (user != null) {
            nick_name = user.getNick_name();
            GlideUtil.load(user.getHead_image()).into(civ_head_image);
            // The badge shows only for the authenticated constant; any other status hides it. A
            // null user leaves the avatar and badge as the layout set them.
            if (user.getIs_authentication() == XRConstant.UserAuthenticationStatus.AUTHENTICATED_INT) {
                SDViewUtil.show(civ_v_icon);
            } else {
                SDViewUtil.hide(civ_v_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn_pay) {
            clickPay();
        }
    }

    private void clickPay() {
        // Only emptiness is checked here; the text goes to the dialog unchanged.
        mMoney = et_play_tour.getText().toString();
        if (TextUtils.isEmpty(mMoney)) {
            SDToast.showToast("请输入打赏金额");
        } else {
            XRPlayTourItemModel selectedItem = adapter.getSelectManager().getSelectedItem();
            // With no amount tiles nothing is selected, and the typed amount is a tip ("").
            String type = selectedItem == null ? "" : selectedItem.getType();
            dialog.setRequestToUserIdParams(to_user_id, mMoney, type);
            // A new listener replaces the old one on each tap. Only success does anything, and
            // every other outcome leaves the screen open for another try.
            dialog.setPayResultListner(new PayResultListner() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onNetWork() {

                }

                @Override
                public void onFail() {

                }

                @Override
                public void onOther() {

                }

                @Override
                public void onDealing() {

                }

                @Override
                public void onSuccess() {
                    sendEvent();
                }
            });

            dialog.showBottom();
        }
    }

    private void initXRPayMentDialog() {
        dialog = new XRPaymentType1Dialog(getActivity());
    }

    /**
     * For example, nick name "A" and amount "10" give messages "打赏给A" and "¥10". The event is
     * posted before finish() closes the screen.
     */
    private void sendEvent() {
        XREPlayTourMessage event = new XREPlayTourMessage();
        Deal_send_propActModel model = new Deal_send_propActModel();
        model.setFrom_msg("打赏给" + nick_name);
        model.setFrom_score("¥" + mMoney);
        event.model = model;
        SDEventManager.post(event);
        finish();
    }
}
