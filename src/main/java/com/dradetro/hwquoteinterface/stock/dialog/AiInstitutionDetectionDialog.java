/*
 * Shows a fixed-width dialog of four check boxes, one each for indicator ids 174 to 177, whose
 * starting checks come from the id set passed to newInstance through the fragment arguments.
 * onCreateView turns those arguments back into a set, and initView ticks the matching boxes before
 * attaching listeners. When the user toggles a box, its handler looks up the indicator and reads a
 * state string for its hwid. It then either reverts the box and shows a toast, or reports the id
 * and new checked value to the listener and closes the dialog. A separate shop view navigates
 * away, calls goShopped and closes the dialog.
 */
package com.dradetro.hwquoteinterface.stock.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AiInstitutionDetectionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Inflated layout kept in a field so initView can look up its children after onCreateView has
     * assigned it.
     */
    private View rootView;//缓存Fragment view
    /**
     * Indicator ids that start checked; it stays null if the fragment has no arguments, and then
     * every box starts unchecked.
     */
    Set<Integer> mSelectIndicator;
    /**
     * A plain field, not stored in the arguments, so a fragment the system recreates has no
     * listener until the setter is called again; every use checks for null first.
     */
    IAiInstitutionsChoiceListener mListener;

    /**
     * The set is copied into an ArrayList because Bundle stores integer lists rather than sets; a
     * set holding 174 and 176 becomes a two-element list under "select_indicator" and is turned
     * back into a set in onCreateView.
     */
    public static AiInstitutionDetectionDialog newInstance(Set<Integer> selectIndicator) {
        Bundle bundle = new Bundle();
        ArrayList<Integer> select = new ArrayList<>(selectIndicator);
        bundle.putIntegerArrayList("select_indicator", select);
        AiInstitutionDetectionDialog detailFragment = new AiInstitutionDetectionDialog();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is built, for the R.style.BottomSheetDialog
        // theme to take effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is sized here: 300 dp converted to pixels wide and as tall as its
        // content; nothing is done when there is no dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = SizeUtils.dip2px(getContext(), 300.0F);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_ai_institutions, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Back into a HashSet so initView can test each id with contains.
            ArrayList<Integer> select = arguments.getIntegerArrayList("select_indicator");
            mSelectIndicator = new HashSet<Integer>(select);
        }
        initView();
        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.ai_mechanism_detection_artifact_shop).setOnClickListener(this);
        CheckBox ai_agency_k_line = rootView.findViewById(R.id.ai_agency_k_line);
        CheckBox ai_agencies_attack = rootView.findViewById(R.id.ai_agencies_attack);
        CheckBox ai_institutional_funding = rootView.findViewById(R.id.ai_institutional_funding);
        CheckBox ai_agency_activity = rootView.findViewById(R.id.ai_agency_activity);
        // Boxes are ticked before any listener is attached, so restoring the selection neither
        // reports a choice nor dismisses the dialog.
        if (mSelectIndicator != null && mSelectIndicator.contains(174)) {
            ai_agency_k_line.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(175)) {
            ai_agencies_attack.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(176)) {
            ai_institutional_funding.setChecked(true);
        }
        if (mSelectIndicator != null && mSelectIndicator.contains(177)) {
            ai_agency_activity.setChecked(true);
        }

        // Each of the four handlers repeats the same steps with its own id: it returns silently if
        // StockIndicator has no entry or annotation for that id, otherwise it fetches the state
        // stored for the annotation's hwid.
        ai_agency_k_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (StockIndicator.get(174) == null || StockIndicator.get(174).getIndicatorAnnotation() == null) {
                    return;
                }
                String state = IndicatorStateControlUtil.getState(getContext(), StockIndicator.get(174).getIndicatorAnnotation().hwid());
                // Any state other than "1" leaves the box unchecked and shows
                // R.string.hwquote_no_robot_permission as a toast; only "1" lets the new value
                // reach the listener.
                if (!(state.equals("1"))) {
                    buttonView.setChecked(false);
                    ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    if (mListener != null) {
                        mListener.choiceIndicator(174, isChecked);
                    }

                    // The dialog closes after one accepted toggle, so the listener gets a single
                    // change per opening.
                    dismiss();
                }
            }
        });
        ai_agencies_attack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (StockIndicator.get(175) == null || StockIndicator.get(175).getIndicatorAnnotation() == null) {
                    return;
                }
                String state = IndicatorStateControlUtil.getState(getContext(), StockIndicator.get(175).getIndicatorAnnotation().hwid());
                if (!(state.equals("1"))) {
                    buttonView.setChecked(false);
                    ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    if (mListener != null) {
                        mListener.choiceIndicator(175, isChecked);
                    }

                    dismiss();
                }
            }
        });
        ai_institutional_funding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (StockIndicator.get(176) == null || StockIndicator.get(176).getIndicatorAnnotation() == null) {
                    return;
                }
                String state = IndicatorStateControlUtil.getState(getContext(), StockIndicator.get(176).getIndicatorAnnotation().hwid());
                if (!(state.equals("1"))) {
                    buttonView.setChecked(false);
                    ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    if (mListener != null) {
                        mListener.choiceIndicator(176, isChecked);
                    }

                    dismiss();
                }
            }
        });
        ai_agency_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (StockIndicator.get(177) == null || StockIndicator.get(177).getIndicatorAnnotation() == null) {
                    return;
                }
                String state = IndicatorStateControlUtil.getState(getContext(), StockIndicator.get(177).getIndicatorAnnotation().hwid());
                if (!(state.equals("1"))) {
                    buttonView.setChecked(false);
                    ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    if (mListener != null) {
                        mListener.choiceIndicator(177, isChecked);
                    }

                    dismiss();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // The id check limits navigation to the shop view. The handler routes to "/hchart/shop"
        // through ARouter, tells the listener, then uses dismissAllowingStateLoss, which does not
        // throw if the host's state has already been saved.
        if (v.getId() == R.id.ai_mechanism_detection_artifact_shop) {
            ARouter.getInstance().build("/hchart/shop").navigation();
            if (mListener != null) {
                mListener.goShopped();
            }
            dismissAllowingStateLoss();
        }
    }


    /**
     * Callback to the host: choiceIndicator receives one of the ids 174 to 177 with the box's new
     * checked state, and goShopped is called right after navigating to the shop.
     */
    public interface IAiInstitutionsChoiceListener {
        void choiceIndicator(int indicatorId, boolean isChecked);

        void goShopped();
    }

    public void setIAiInstitutionsChoiceListener(IAiInstitutionsChoiceListener listener) {
        mListener = listener;
    }
}
