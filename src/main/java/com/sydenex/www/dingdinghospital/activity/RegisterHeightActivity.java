/*
 * First registration step. initListener feeds each height reported by the RuleView into tvHeight
 * as text. The next button copies that text into a new UserBean and passes it to
 * RegisterSexActivity under "bean", the key the later screens read.
 */
package com.sydenex.www.dingdinghospital.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.www.dingdinghospital.R;
import com.sydenex.www.dingdinghospital.app.BaseActivity;
import com.sydenex.www.dingdinghospital.bean.UserBean;
import com.sydenex.www.dingdinghospital.widget.RuleView;
import com.sydenex.www.dingdinghospital.widget.Topbar;

/**
 * 身高录入界面
 */
public class RegisterHeightActivity extends BaseActivity {


    private Topbar topBar;

    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.ruleView)
    RuleView ruleView;

    @Override
    public int getLayout() {
        return R.layout.activity_height;
    }

    @Override
    public void initView() {

        initTopBar();


    }

    private void initTopBar() {
        topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("(1/5)宝宝身高");
        topBar.setNextText("下一步");
        topBar.setTopbarListener(new Topbar.TopbarClickListener() {
            @Override
            public void backClick() {

                finish();
            }

            @Override
            public void nextClick() {

                // A new bean is made on each tap, holding only the height; later screens add the
                // other fields.
                final UserBean bean = new UserBean();

                // The height comes from the label's text, so if the rule was never moved this is
                // whatever the label showed initially.
                bean.setHeight(tvHeight.getText().toString());

                Intent intent = new Intent(mContext, RegisterSexActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);


            }
        });

    }

    @Override
    public void initListener() {

        ruleView.setListener(new RuleView.HeightChangeListener() {
            @Override
            public void onHeightChanged(int height) {
                // The int is shown as plain digits, e.g. 120 becomes "120", the same text
                // nextClick later stores.
                tvHeight.setText(height + "");
            }
        });

    }

    @Override
    public void initData() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
