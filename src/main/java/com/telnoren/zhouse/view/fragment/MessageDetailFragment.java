/*
 * Shows one message's title, time and content, fetched through the presenter as soon as the view
 * exists. The message id comes from the arguments that newInstance sets. onViewCreated requests
 * the message together with the current user's id, and displayContent fills the three text views
 * and marks the host activity's result as RESULT_OK.
 */
package com.telnoren.zhouse.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.MessageDetailContract;
import com.telnoren.zhouse.http.bean.GetAndReadBean;

/**
 * 消息详情（读取即置为已读）
 */
public class MessageDetailFragment extends BaseFragment implements MessageDetailContract.View {

    private static final String MESSAGE_ID = "message_id";

    private TextView tvMessageTitle;
    private TextView tvMessageTime;
    private TextView tvMessageContent;

    private String messageId;
    private MessageDetailContract.Presenter presenter;

    public static MessageDetailFragment newInstance(String messageId) {
        MessageDetailFragment fragment = new MessageDetailFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_ID, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the fragment is created without arguments, messageId stays null and is passed to
            // getContent as null.
            messageId = getArguments().getString(MESSAGE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_detail, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.message_detail);
        view.findViewById(R.id.rl_top_left).setOnClickListener(v -> getActivity().finish());
        tvMessageTitle = view.findViewById(R.id.tv_message_title);
        tvMessageTime = view.findViewById(R.id.tv_message_time);
        tvMessageContent = view.findViewById(R.id.tv_message_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned the text views, so they exist before any response
        // can reach displayContent.
        presenter.getContent(messageId, presenter.getUserId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void setPresenter(MessageDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayContent(GetAndReadBean result) {
        // On any other code, or when data is missing, the views stay empty and no result is set,
        // so the message list is not told to refresh.
        if (result.getCode() == 200 && result.getData() != null) {
            tvMessageTitle.setText(result.getData().getTitle());
            tvMessageTime.setText(result.getData().getCreateTime());
            tvMessageContent.setText(result.getData().getContent());
            //已读，返回消息列表时刷新
            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
