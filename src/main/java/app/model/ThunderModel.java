/*
 * Holds one record for a device. It carries Id and DeviceId, a ThunderSwitch flag, a start date
 * and start time, an interval in days, a repeat count, a grade, a selected flag, a power and a
 * depth. All eleven fields take part in equals, hashCode and toString, including selected, so
 * toggling selection changes equality.
 */
package app.model;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ThunderModel {
    private int Depth;
    private String DeviceId;
    private int Grade;
    private String Id;
    private int IntervalDays;
    private double Power;
    private int Repeates;
    private Date StartDate;
    private Date StartTime;
    private boolean ThunderSwitch;
    /**
     * Takes part in equality and hashing like the other fields, so two entries that differ only
     * here are unequal.
     */
    private boolean selected;

    /**
     * id, deviceId, startDate and startTime must be non-null or the call throws. The Date objects
     * are stored as passed, as references.
     */
    public ThunderModel(String id, String deviceId, boolean thunderSwitch, Date startDate, int intervalDays, Date startTime, int repeates, int grade, boolean selected, double power, int depth) {
        Intrinsics.checkNotNullParameter(id, "Id");
        Intrinsics.checkNotNullParameter(deviceId, "DeviceId");
        Intrinsics.checkNotNullParameter(startDate, "StartDate");
        Intrinsics.checkNotNullParameter(startTime, "StartTime");
        this.Id = id;
        this.DeviceId = deviceId;
        this.ThunderSwitch = thunderSwitch;
        this.StartDate = startDate;
        this.IntervalDays = intervalDays;
        this.StartTime = startTime;
        this.Repeates = repeates;
        this.Grade = grade;
        this.selected = selected;
        this.Power = power;
        this.Depth = depth;
    }

    public final int getDepth() {
        return this.Depth;
    }

    public final int getGrade() {
        return this.Grade;
    }

    public final int getIntervalDays() {
        return this.IntervalDays;
    }

    public final double getPower() {
        return this.Power;
    }

    public final int getRepeates() {
        return this.Repeates;
    }

    /**
     * Returns the stored Date itself, so changing it with setTime changes this model's equals and
     * hashCode results.
     */
    public final Date getStartDate() {
        return this.StartDate;
    }

    public final Date getStartTime() {
        return this.StartTime;
    }

    public final boolean getThunderSwitch() {
        return this.ThunderSwitch;
    }

    @Override
    public int hashCode() {
        String id = this.Id;
        String deviceId = this.DeviceId;
        int hashCode = ((id != null ? id.hashCode() : 0) * 31) + (deviceId != null ? deviceId.hashCode() : 0);
        Date startDate = this.StartDate;
        // Continues the multiplier-31 fold in constructor order: ThunderSwitch adds 1 or 0, each
        // Date adds its own hashCode, and the ints add themselves.
        int hashCode2 = (((((hashCode * 31) + (this.ThunderSwitch ? 1 : 0)) * 31) + (startDate != null ? startDate.hashCode() : 0)) * 31) + this.IntervalDays;
        Date startTime = this.StartTime;
        int result = (((((hashCode2 * 31) + (startTime != null ? startTime.hashCode() : 0)) * 31) + this.Repeates) * 31) + this.Grade;
        result = (result * 31) + (this.selected ? 1 : 0);
        // Power is hashed by its bit pattern with the high and low halves XORed. For example, 2.0
        // has bits 0x4000000000000000 and adds 0x40000000 (1073741824).
        long doubleToLongBits = Double.doubleToLongBits(this.Power);
        return (((result * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + this.Depth;
    }

    public final void setDepth(int value) {
        this.Depth = value;
    }

    public final void setDeviceId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.DeviceId = value;
    }

    public final void setGrade(int value) {
        this.Grade = value;
    }

    public final void setId(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.Id = value;
    }

    public final void setIntervalDays(int value) {
        this.IntervalDays = value;
    }

    public final void setPower(double value) {
        this.Power = value;
    }

    public final void setRepeates(int value) {
        this.Repeates = value;
    }

    /**
     * Rejects null like the constructor, so StartDate stays non-null through this setter.
     */
    public final void setStartDate(Date value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.StartDate = value;
    }

    public final void setStartTime(Date value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.StartTime = value;
    }

    public final void setThunderSwitch(boolean value) {
        this.ThunderSwitch = value;
    }

    @Override
    public String toString() {
        // Prints selected under the label IsSelected; the other labels match the field names.
        return "ThunderModel(Id=" + this.Id + ", DeviceId=" + this.DeviceId + ", ThunderSwitch=" + this.ThunderSwitch
                + ", StartDate=" + this.StartDate + ", IntervalDays=" + this.IntervalDays + ", StartTime=" + this.StartTime
                + ", Repeates=" + this.Repeates + ", Grade=" + this.Grade + ", IsSelected=" + this.selected
                + ", Power=" + this.Power + ", Depth=" + this.Depth + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ThunderModel) {
                ThunderModel thunderModel = (ThunderModel) obj;
                // Dates compare through Intrinsics.areEqual and Date.equals, so two distinct Date
                // objects with the same millisecond value are equal. Power uses Double.compare,
                // which makes NaN equal to NaN.
                return Intrinsics.areEqual(this.Id, thunderModel.Id) && Intrinsics.areEqual(this.DeviceId, thunderModel.DeviceId) && this.ThunderSwitch == thunderModel.ThunderSwitch && Intrinsics.areEqual(this.StartDate, thunderModel.StartDate) && this.IntervalDays == thunderModel.IntervalDays && Intrinsics.areEqual(this.StartTime, thunderModel.StartTime) && this.Repeates == thunderModel.Repeates && this.Grade == thunderModel.Grade && this.selected == thunderModel.selected && Double.compare(this.Power, thunderModel.Power) == 0 && this.Depth == thunderModel.Depth;
            }
            return false;
        }
        return true;
    }
}
