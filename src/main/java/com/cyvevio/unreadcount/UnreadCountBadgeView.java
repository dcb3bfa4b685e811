package com.cyvevio.unreadcount;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ComponentEntry;
import unnamed.ComponentRegistry;
import unnamed.FolderIconHost;

/**
 * A red circle with the unread count of its owner's component in its top right corner; a count of
 * 0 draws nothing.
 */
public class UnreadCountBadgeView extends View {

    private View owner;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnreadCountBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(0xFFD32F2F);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOwner(View owner) {
        this.owner = owner;
    }

    private int getCount() {
        if (!(owner instanceof FolderIconHost)) {
            return 0;
        }
        ComponentName component = ((FolderIconHost) owner).getComponent();
        ComponentEntry entry = component != null ? ComponentRegistry.getInstance().entries.get(component) : null;
        return entry != null ? entry.unreadCount : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count <= 0) {
            return;
        }
        float radius = textPaint.getTextSize();
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, circlePaint);
        canvas.drawText(String.valueOf(count), cx, radius - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
