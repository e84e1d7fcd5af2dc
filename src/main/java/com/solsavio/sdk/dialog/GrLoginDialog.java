/*
 * One login dialog per activity. Callers set the account, password and history list before show,
 * and every show writes them into the views. Picking a row copies that entry into both fields; the
 * login button closes the dialog and passes the typed values to GrControlCenter, which also
 * receives the result.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.bean.LoginBean;
import com.solsavio.sdk.control.GrControlCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录框：选择历史账号填入账号密码，点击登录后交给 GrControlCenter（请求码 11）
 */
public class GrLoginDialog extends GrCustomDialog implements AdapterView.OnItemClickListener {
    /**
     * Reused while the activity stays the same; a call with a different activity replaces it.
     */
    private static GrLoginDialog instance;
    private EditText accountText, passwordText;
    private ListView historyList;
    private String account, password;
    /**
     * Starts empty so updata can iterate before setList; setList(null) would make updata throw.
     */
    private List<LoginBean> list = new ArrayList<>();

    private GrLoginDialog(Activity activity) {
        super(activity, GrR.style.gr_LoginDialog);
    }

    public static GrLoginDialog getInstance(Activity activity) {
        if (instance == null || instance.getActivity() != activity) {
            instance = new GrLoginDialog(activity);
        }
        return instance;
    }

    public void setAccountText(String account) {
        this.account = account;
    }

    public void setPasswordText(String password) {
        this.password = password;
    }

    public void setList(List<LoginBean> list) {
        this.list = list;
    }

    @Override
    public void show() {
        super.show();
        // super.show() creates the dialog on the first show, so initView has already set the
        // views; later shows reuse them and get the latest values. updata does not read its view
        // argument, so null is passed.
        updata(null);
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GrR.layout.gr_login_dialog, null);
    }

    @Override
    public void initView(View view) {
        accountText = view.findViewById(GrR.id.gr_login_account);
        passwordText = view.findViewById(GrR.id.gr_login_password);
        historyList = view.findViewById(GrR.id.gr_login_history);
        view.findViewById(GrR.id.gr_login_button).setOnClickListener(this);
        historyList.setOnItemClickListener(this);
        setCancelable(false);
    }

    @Override
    public void updata(View view) {
        accountText.setText(account);
        passwordText.setText(password);
        List<String> accounts = new ArrayList<>();
        for (LoginBean bean : list) {
            accounts.add(bean.getU());
        }
        historyList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, accounts));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly and matches the adapter only while list is unchanged
        // since the last show.
        accountText.setText(list.get(position).getU());
        passwordText.setText(list.get(position).getP());
    }

    @Override
    public void onClick(View v) {
        // setCancelable(false) blocks back presses and outside touches, so this button is the
        // dialog's own way to close.
        dismiss();
        GrControlCenter.getInstance().startLogin(getActivity(), 11, accountText.getText().toString(),
                passwordText.getText().toString(), GrControlCenter.getInstance());
    }
}
