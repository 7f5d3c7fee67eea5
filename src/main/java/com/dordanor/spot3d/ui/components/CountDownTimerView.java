/*
 * Countdown view that shows days, hours, minutes and seconds as separate digit TextViews.
 * setTotalSeconds or setTime splits a time into digits and writes them out. start runs a
 * java.util.Timer that posts to a Handler once per second, and the Handler's tick lowers the
 * digits held in the text views, borrowing between them. When every digit has counted down past
 * zero, tick resets to zeros, stops the timer and notifies the listener. The int digit fields are
 * filled only by setTime; tick never changes them.
 */
package com.dordanor.spot3d.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordanor.spot3d.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class CountDownTimerView extends LinearLayout {

  private TextView  hourTensView;
  private TextView  hourOnesView;
  private TextView  minuteTensView;
  private TextView  minuteOnesView;
  private TextView  secondTensView;
  private TextView  secondOnesView;
  private TextView  dayTensView;
  private TextView  dayOnesView;

  /**
   * Only setTime writes these, and refreshDisplay reads them.
   */
  private int       onesSecond;
  private int       tensSecond;
  private int       onesMinute;
  private int       tensMinute;
  private int       onesHour;
  private int       tensHour;
  private int       onesDay;
  private int       tensDay;

  private Context   context;
  private Timer timer;

  private OnCountDownOverListener onCountDownOverListener;

  public CountDownTimerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View newView = inflater.inflate(R.layout.view_counter_down_timmer, this);
    //控件数字
    hourTensView = newView.findViewById(R.id.hour_tens_view);
    hourOnesView = newView.findViewById(R.id.hour_ones_view);
    dayTensView = newView.findViewById(R.id.day_tens_view);
    dayOnesView = newView.findViewById(R.id.day_ones_view);
    minuteTensView = newView.findViewById(R.id.minute_tens_view);
    minuteOnesView = newView.findViewById(R.id.minute_ones_view);
    secondTensView = newView.findViewById(R.id.second_tens_view);
    secondOnesView = newView.findViewById(R.id.second_ones_view);
  }

  /**
   * The four decrement helpers share one pattern: parse the view's digit and subtract one. On
   * going below zero, they write the wrap value and return true as a borrow; for example, "0"
   * becomes "5" and returns true, while "3" becomes "2" and returns false.
   */
  private boolean decrementWrapTo5(TextView to) {
    int fromValue = Integer.valueOf(to.getText().toString()) - 1;
    boolean result = false;
    if (fromValue < 0) {
      to.setText(5 + "");
      result = true;
    } else {
      to.setText(fromValue + "");
    }
    return result;
  }

  private boolean decrementWrapTo9(TextView to) {
    int fromValue = Integer.valueOf(to.getText().toString()) - 1;
    boolean result = false;
    if (fromValue < 0) {
      to.setText(9 + "");
      result = true;
    } else {
      to.setText(fromValue + "");
    }
    return result;
  }

  private boolean decrementWrapTo2(TextView to) {
    int fromValue = Integer.valueOf(to.getText().toString()) - 1;
    boolean result = false;
    if (fromValue < 0) {
      to.setText(2 + "");
      result = true;
    } else {
      to.setText(fromValue + "");
    }
    return result;
  }

  private boolean decrementWrapTo3(TextView to) {
    int fromValue = Integer.valueOf(to.getText().toString()) - 1;
    boolean result = false;
    if (fromValue < 0) {
      to.setText(3 + "");
      result = true;
    } else {
      to.setText(fromValue + "");
    }
    return result;
  }

  /**
   * Called only from setTime, so day visibility is decided once per setTime and not while ticking.
   */
  private void refreshDisplay() {
    // Day digits are hidden for zero days and shown again for any other number of days.
    if (tensDay == 0 && onesDay == 0) {
      dayTensView.setVisibility(GONE);
      dayOnesView.setVisibility(GONE);
    } else {
      dayTensView.setVisibility(VISIBLE);
      dayOnesView.setVisibility(VISIBLE);
    }
    dayTensView.setText(tensDay + "");
    dayOnesView.setText(onesDay + "");
    hourTensView.setText(tensHour + "");
    hourOnesView.setText(onesHour + "");
    minuteTensView.setText(tensMinute + "");
    minuteOnesView.setText(onesMinute + "");
    secondTensView.setText(tensSecond + "");
    secondOnesView.setText(onesSecond + "");
  }

  /**
   * Built with the no-argument constructor, so it runs tick on the thread that built the view; the
   * Timer thread only posts messages to it.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      tick();
    }
  };

  /**
   * 设置显示剩余时间，传入一个以秒为单位的数值
   * @param time　传入以秒为单位的时间
   */
  public void setTotalSeconds(int time){
    // Example: 90061 s gives 1501 min, 25 h and 1 day, and the remainders then make 1 day,
    // 01:01:01.
    int minute=time/60;
    int hour=minute/60;
    int day=hour/24;

    Log.e("小时",""+day);
    Log.e("小时",""+time%24);
    int second=time%60;
    minute=minute%60;
    hour=hour%24;
    setTime(day,hour,minute,second);
  }

  public Boolean tick() {
    // Short-circuit borrow chain: each digit is lowered only when the one below it wrapped, and
    // the reset runs only when every digit has wrapped. The hour ones digit wraps to 3 only below
    // ten hours (00 goes to 23), else to 9.
    if (decrementWrapTo9(secondOnesView) && decrementWrapTo5(secondTensView)
            && decrementWrapTo9(minuteOnesView) && decrementWrapTo5(minuteTensView)
            && ("0".equals(hourTensView.getText().toString()) ? decrementWrapTo3(hourOnesView) : decrementWrapTo9(hourOnesView))
            && decrementWrapTo2(hourTensView)
            && decrementWrapTo9(dayOnesView) && decrementWrapTo2(dayTensView)) {
      // Reached one tick after the display shows all zeros, when every helper wraps. For example,
      // 00:00:01 first becomes 00:00:00 with no borrow, and the next tick ends the countdown.
      dayTensView.setText("0");
      dayOnesView.setText("0");
      hourTensView.setText("0");
      hourOnesView.setText("0");
      minuteTensView.setText("0");
      minuteOnesView.setText("0");
      secondTensView.setText("0");
      secondOnesView.setText("0");
      stop();
      if (onCountDownOverListener != null) {
        onCountDownOverListener.onCountDownOver();
      }
      return false;
    }
    return false;
  }

  public void setTime(int day, int hour, int minute, int second) {
    // Rejects negatives and exactly 365 days, 24 hours, 60 minutes or 60 seconds; any other value
    // passes unchanged.
    if (day == 365 || hour == 24 || minute == 60 || second == 60 || day<0 || hour<0 || minute<0 || second < 0) {
      throw new RuntimeException(
              "Time format is error,please check out your code");
    }
    tensDay       = day/10;
    // Splits each value into tens and ones by integer division; for example, 37 gives 3 and 7.
    onesDay       = day-tensDay*10;
    tensHour      = hour/10;
    onesHour      = hour - tensHour*10;
    tensMinute    = minute / 10;
    onesMinute    = minute - tensMinute*10;
    tensSecond    = second / 10;
    onesSecond    = second - tensSecond*10;
    refreshDisplay();
  }
  //开始
  public void start() {
    // A second start while running is ignored. With a delay of 0 the first tick fires at once, so
    // the display drops one second right after start.
    if (timer == null) {
      timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          handler.sendEmptyMessage(0x000);
        }
      }, 0, 1000);
    }
  }
  //暂停
  public void stop() {
    if (timer != null) {
      // A cancelled Timer cannot be rescheduled, so it is dropped and start builds a new one.
      timer.cancel();
      timer = null;
    }
  }

  public void setOnCountDownOverListener(OnCountDownOverListener onCountDownOverListener) {
    this.onCountDownOverListener = onCountDownOverListener;
  }

  public interface OnCountDownOverListener {
    void onCountDownOver();
  }

}
