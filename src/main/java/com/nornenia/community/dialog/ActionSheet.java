/*
 * Bottom-anchored dialog that shows string options in a ListView under a title, with a cancel
 * button. It slides up when shown and down when closed. Callers fill the list with clearItem and
 * addItem and set the title before showing. On each show, the show listener applies the title,
 * refreshes SheetAdapter and plays the slide-in. A row tap reports its position to
 * OnItemSelectedListener, and both row taps and cancel dismiss the dialog only after the slide-out
 * animation ends.
 */
package com.nornenia.community.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet extends Dialog implements View.OnTouchListener, AdapterView.OnItemClickListener,
        View.OnClickListener
{
    /**
     * Kept so SheetAdapter can inflate rows.
     */
    private Context mContext;

    private OnItemSelectedListener mListener;

    private ListView mListView;

    private TextView tv_title;

    private Button btn_cancel;

    private View rootView;

    private List<String> mList;

    /**
     * Default title. This setTitle(String) overload only stores the text; the show listener copies
     * it to tv_title, so a change made while the dialog is visible appears on the next show.
     */
    private String mTitle = "标题";

    private SheetAdapter mAdapter;

    public ActionSheet(Context context)
    {
        super(context, R.style.actionSheetStyle);
        // Anchors the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        mContext = context;
        // The list and adapter exist before onCreate, so items can be added before the first show;
        // the adapter reads mList directly.
        mList = new ArrayList<>();
        mAdapter = new SheetAdapter();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener)
    {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_actionsheet);

        rootView = findViewById(R.id.id_action_sheet);
        tv_title = ((TextView) findViewById(R.id.tv_title));
        mListView = ((ListView) findViewById(R.id.list_item));
        btn_cancel = ((Button) findViewById(R.id.btn_cancel));

        mListView.setOnItemClickListener(this);
        // Lets onTouch consume move events on the list.
        mListView.setOnTouchListener(this);
        mListView.setAdapter(mAdapter);
        btn_cancel.setOnClickListener(this);

        // Runs on every show, so the title and rows reflect the latest setTitle, addItem and
        // clearItem calls.
        setOnShowListener(new OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                tv_title.setText(mTitle);
                mAdapter.notifyDataSetChanged();
                rootView.startAnimation(createTranslationInAnimation());
            }
        });

        // Plays the slide-out when the dialog is dismissed, including dismissals that do not go
        // through slideOutAndDismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                rootView.startAnimation(createTranslationOutAnimation());
            }
        });

    }

    public void setTitle(String title)
    {
        mTitle = title;
    }

    /**
     * Changes only the backing list; the adapter is notified in the show listener, so call this
     * before show.
     */
    public void clearItem()
    {
        mList.clear();
    }

    public void addItem(String item)
    {
        mList.add(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
    {
        // The position goes to the listener before the slide-out starts; no headers are added, so
        // it equals the item's index in mList.
        if (mListener != null)
        {
            mListener.onItemSelected(position);
        }
        slideOutAndDismiss();
    }

    @Override
    public void onClick(View v)
    {
        slideOutAndDismiss();
    }

    /**
     * Dismisses in onAnimationEnd, so the dialog stays open for the whole 300 ms slide-out.
     */
    private void slideOutAndDismiss()
    {
        Animation _Animation = createTranslationOutAnimation();
        _Animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        rootView.startAnimation(_Animation);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Consuming ACTION_MOVE stops the ListView from scrolling. Other actions return
        // Dialog.onTouchEvent's result, and when that is false the ListView handles the event
        // itself, so taps still reach onItemClick.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        return super.onTouchEvent(event);
    }

    private Animation createTranslationInAnimation()
    {
        // Y goes from one own height below (1) to the resting place (0), so the sheet slides up
        // over 300 ms.
        TranslateAnimation _TranslateAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1,
            Animation.RELATIVE_TO_SELF, 0
        );
        _TranslateAnimation.setDuration(300);
        return _TranslateAnimation;
    }

    private Animation createTranslationOutAnimation()
    {
        // Y goes from 0 to one own height down; fillAfter keeps the view at the end position until
        // dismiss runs.
        TranslateAnimation _TranslateAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1
        );
        _TranslateAnimation.setDuration(300);
        _TranslateAnimation.setFillAfter(true);
        return _TranslateAnimation;
    }

    /**
     * Reads mList directly; getItem and getItemId return placeholders, so rows are identified by
     * position only.
     */
    private class SheetAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView _TextView;
            // Recycles rows: on first inflate the TextView is stored as the row's tag, and on
            // reuse it is read back from the tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_sheet, null);
                _TextView = ((TextView) convertView.findViewById(R.id.tv_item));
                convertView.setTag(_TextView);
            } else
            {
                _TextView = ((TextView) convertView.getTag());
            }

            // The last row gets a rounded background. With three items, position 2 gets
            // round_button_sheet_item and positions 0 and 1 get button_sheet_normal_item.
            if (position == mList.size() - 1)
            {
                _TextView.setBackgroundResource(R.drawable.round_button_sheet_item);
            } else
            {
                _TextView.setBackgroundResource(R.drawable.button_sheet_normal_item);
            }
                _TextView.setText(mList.get(position));

            return convertView;
        }
    }

    /**
     * Receives the tapped row's position, which is its index in mList.
     */
    public interface OnItemSelectedListener
    {
        void onItemSelected(int position);
    }
}
