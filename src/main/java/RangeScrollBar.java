/*
 * Maps a double data range onto a scrollbar that works in fixed 0 to 10000 units, and reports the
 * visible window back as doubles. setRange turns a data window into a value and extent, and it
 * raises the adjusting flag so that the event this fires is ignored. When the user drags,
 * adjustmentValueChanged reverses the mapping and passes the new minimum and maximum to the weakly
 * held CellCallback. reset shows the full range and disables the bar.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.lang.ref.WeakReference;

import javax.swing.JScrollBar;

public class RangeScrollBar extends JScrollBar implements AdjustmentListener {

	protected int mode;
	public boolean adjusting = true;
	protected double minValue = 0.0;
	protected double maxValue = 110.0;
	protected double visibleMin = 0.0;
	protected double visibleMax = 110.0;
	/**
	 * Held weakly so the scrollbar does not keep the callback alive; once the callback is
	 * collected, adjustments are silently dropped.
	 */
	protected WeakReference<CellCallback> listenerRef;

	public RangeScrollBar(int orientation, CellCallback listener) {
		super(orientation);
		try {
			if (AppFlags.state) {
				return;
			}
			if (listener != null) {
				listenerRef = new WeakReference<>(listener);
			}
			addAdjustmentListener(this);
			setEnabled(false);
		} catch (Exception exc) {
			ErrorLog.log(exc);
		}
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent ae) {
		boolean flag = AppFlags.state;
		try {
			// While adjusting is set, during setRange or after reset, events come from
			// programmatic setValues calls and are ignored.
			int extent = adjusting ? 1 : 0;
			if (!flag) {
				if (extent != 0) {
					return;
				}
				extent = getVisibleAmount();
			}
			double visible = extent;
			double numerator;
			double denominator;
			if (flag) {
				numerator = visible;
				denominator = 99998.0;
			} else {
				if (visible > 99998.0) {
					reset();
					return;
				}
				// Example: with range 0..110 and extent 1000, length is 1000*110/10000 = 11; with
				// the window 0..11 stored by setRange, r2v is 99/9000 = 0.011, so value 4500 maps
				// to 49.5..60.5.
				numerator = visible * (maxValue - minValue);
				denominator = 10000.0;
			}
			double length = numerator / denominator;
			// scale the scrollbar position back into the data range
			double r2v = (maxValue - minValue - (visibleMax - visibleMin)) / (10000.0 - visible);
			double minVal = getValue() * r2v + minValue;
			double maxVal = minVal + length;
			Object ref = listenerRef;
			if (!flag) {
				if (ref == null) {
					return;
				}
				ref = listenerRef.get();
			}
			CellCallback listener = (CellCallback) ref;
			if (!flag) {
				if (listener == null) {
					return;
				}
			}
			listener.onRangeChanged(this, getOrientation(), minVal, maxVal);
		} catch (Exception exc) {
			ErrorLog.log(exc);
		}
	}

	public void reset() {
		try {
			adjusting = true;
			setValues(0, 10000, 0, 10000);
			setEnabled(false);
		} catch (Exception exc) {
			ErrorLog.log(exc);
		}
	}

	public void setRange(double minimum, double maximum, double visibleMin, double visibleMax) {
		boolean flag = AppFlags.state;
		try {
			adjusting = true;
			// The window is clipped to the range before it is stored, so the inverse mapping in
			// adjustmentValueChanged uses the clipped span.
			double visibleMinClipped = Math.max(visibleMin, minimum);
			double visibleMaxClipped = Math.min(visibleMax, maximum);
			minValue = minimum;
			maxValue = maximum;
			this.visibleMin = visibleMinClipped;
			this.visibleMax = visibleMaxClipped;
			double extent = visibleMaxClipped - visibleMinClipped;
			double range = maximum - minimum;
			if (!flag) {
				if (extent >= range) {
					// the whole range is visible
					reset();
					return;
				}
				extent = 10000.0 * (visibleMaxClipped - visibleMinClipped);
				range = maximum - minimum;
			}

			double lengthRel = extent / range;
			// Example: range 0..110 with window 0..11 gives an extent of 1000 units, v2r =
			// 9000/99, about 90.9, and origin 0, so setValues(0, 1000, 0, 10000) is called; the
			// int casts drop fractions.
			double v2r = (10000.0 - lengthRel) / (maximum - minimum - (visibleMaxClipped - visibleMinClipped));
			double originRel = v2r * visibleMinClipped + (0.0 - v2r * minimum);
			setValues((int)originRel, (int)lengthRel, 0, 10000);
			if (!flag) {
				if (!isEnabled()) {
					setEnabled(true);
				}
			}
			// Cleared only after setValues so that the event it fires is still ignored; if
			// anything above throws, adjusting stays set and later drags are ignored.
			adjusting = false;
		} catch (Exception exc) {
			ErrorLog.log(exc);
			setEnabled(false);
		}
	}

}
