/*
 * Vertical stack of 21 colored bars whose top rows are hidden and revealed in a loop. Each frame,
 * run moves hiddenCount one step down to 0 and then back up to maxHidden. At each turn it picks a
 * fresh maxHidden from 10 to 19, then reposts itself 50 ms later and invalidates. onDraw paints
 * the rows from hiddenCount downward. start and stop switch status, and run stops reposting once
 * status is stopped.
 */
package com.solnonix.ui_unit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 심박 표시용 막대 그래프
 */
public class HeartProcessBar extends View implements Runnable {

    private static final String TAG = HeartProcessBar.class.getName();

    /**
     * 막대기 사이의 간격
     */
    private final int spaceBetweenBar = 4;
    // 심박 막대기 색
    final static private int BAR_COLORS[] = {
            Color.rgb(216, 229, 231), Color.rgb(195, 214, 217), Color.rgb(177, 202, 206), Color.rgb(177, 202, 206),
            Color.rgb(159, 191, 195), Color.rgb(140, 207, 201), Color.rgb(72, 193, 188), Color.rgb(93, 166, 170),
            Color.rgb(93, 166, 170), Color.rgb(93, 166, 170), // 9
            Color.rgb(29, 150, 153), Color.rgb(111, 160, 153), Color.rgb(121, 172, 173), Color.rgb(121, 172, 173), Color.rgb(29, 150, 153), Color.rgb(29, 150, 153),
            Color.rgb(72, 193, 188), Color.rgb(72, 193, 188), Color.rgb(72, 193, 188), Color.rgb(72, 193, 188),
            Color.rgb(72, 193, 188),
    };

    /**
     * 최대로 표시되지 않을 막대기 수
     */
    private int maxHidden;
    private final Random random = new Random();
    /**
     * 드로잉 쓰레드용 핸들러
     */
    private Handler handler;
    /**
     * 그리기용 페인트
     */
    private final Paint paint = new Paint();
    /**
     * 그리기 쓰레드에 딜레이 시간
     */
    private final int frameDelayMs = 50;
    /**
     * 감추어진 막대기 수
     */
    private int hiddenCount;
    /**
     * 감추어진 막대기 수가 줄어드는 중인지 여부
     */
    private boolean decreasing;
    /**
     * 그리기 쓰레드 상태
     */
    private BarStatus status;

    public HeartProcessBar(Context context) {
        super(context);
        // Starts with the most rows hidden and shrinking, so the first frames reveal bars upward
        // from the bottom.
        maxHidden = getMaxItemHiden();
        status = BarStatus.stopped;
        hiddenCount = maxHidden;
        decreasing = true;
        handler = new Handler();
    }

    public HeartProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHidden = getMaxItemHiden();
        status = BarStatus.stopped;
        hiddenCount = maxHidden;
        decreasing = true;
        handler = new Handler();
    }

    public HeartProcessBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxHidden = getMaxItemHiden();
        status = BarStatus.stopped;
        hiddenCount = maxHidden;
        decreasing = true;
        handler = new Handler();
    }

    private int getMaxItemHiden() {
        int result = 0;
        do {
            // nextInt(20) gives 0 to 19; rejecting values under 10 leaves 10 to 19.
            result = random.nextInt(20);
        } while (result < 10);
        return result;
    }

    /**
     * 표시 시작
     */
    public void start() {
        if (status != BarStatus.running) {
            // Removing a pending run first keeps only one frame loop queued.
            handler.removeCallbacks(this);
            status = BarStatus.running;
            handler.postDelayed(this, frameDelayMs);
        }
    }

    /**
     * 표시 종료
     */
    public void stop() {
        status = BarStatus.stopped;
        // A queued run sees the stopped status and does not repost; invalidate repaints the frozen
        // state.
        invalidate();
    }

    /**
     * 그리기 쓰레드 상태
     */
    public BarStatus getStatus() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Leaves 20 gaps of 4 pixels between 21 rows. Example: height 500 gives 420 pixels of
        // bars, 20 per row.
        float barHeight = this.getHeight() - (BAR_COLORS.length - 1) * spaceBetweenBar;
        float itemHeight = barHeight / BAR_COLORS.length;

        float itemWidth = this.getWidth();
        // Hidden rows are painted transparent and only advance the canvas, keeping visible rows in
        // their fixed slots.
        for (int i = 0; i < hiddenCount; i++) {
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(0, 0, itemWidth, itemHeight, paint);
            canvas.translate(0, itemHeight + spaceBetweenBar);
        }
        for (int i = hiddenCount; i < BAR_COLORS.length - 1; i++) {
            paint.setColor(BAR_COLORS[i]);
            canvas.drawRect(0, 0, itemWidth, itemHeight, paint);
            canvas.translate(0, itemHeight + spaceBetweenBar);
        }
        // The bottom row is drawn outside the loops, so it is always visible.
        paint.setColor(BAR_COLORS[BAR_COLORS.length - 1]);
        canvas.drawRect(0, 0, itemWidth, itemHeight, paint);
        // Undoes the translations so the next draw starts at the top.
        canvas.restore();
    }

    @Override
    public void run() {
        if (BarStatus.running == this.status) {
            if (decreasing) {
                hiddenCount--;
                // Direction flips at 0 going down and at maxHidden going up. Example: maxHidden 12
                // counts 12 down to 0, back up to 12, then a new maximum is drawn.
                if (hiddenCount <= 0) {
                    decreasing = !decreasing;
                }
            } else {
                hiddenCount++;
                if (maxHidden <= hiddenCount) {
                    decreasing = !decreasing;
                    maxHidden = getMaxItemHiden();
                }
            }

            handler.postDelayed(this, frameDelayMs);
            invalidate();
        }
    }
}
