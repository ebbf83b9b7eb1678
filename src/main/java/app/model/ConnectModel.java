/*
 * Record of one connection entry: an id, a connection name, IP and MAC address strings, an alias
 * and a group name, plus a selected flag. All six strings must be non-null at construction. None
 * of its methods change any field, and within this class the fields are read only by equals,
 * hashCode and toString.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectModel
{
    private String modelId;

    private String connectName;

    private String ipAddr;

    private String macAddr;

    private String aliasName;

    private String groupName;

    private boolean selected;

    /**
     * Each string is checked before any assignment, and a null fails with its label in the
     * message, for example "IPAddr". The isSelected parameter is stored in the selected field.
     */
    public ConnectModel(String modelId, String connectName, String ipAddr, String macAddr, String aliasName,
                        String groupName, boolean isSelected) {
        super();

        Intrinsics.checkNotNullParameter(modelId, "Id");
        Intrinsics.checkNotNullParameter(connectName, "ConnectName");
        Intrinsics.checkNotNullParameter(ipAddr, "IPAddr");
        Intrinsics.checkNotNullParameter(macAddr, "MacAddr");
        Intrinsics.checkNotNullParameter(aliasName, "AliasName");
        Intrinsics.checkNotNullParameter(groupName, "GroupName");
        this.modelId = modelId;
        this.connectName = connectName;
        this.ipAddr = ipAddr;
        this.macAddr = macAddr;
        this.aliasName = aliasName;
        this.groupName = groupName;
        this.selected = isSelected;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConnectModel) {
                ConnectModel that = (ConnectModel) other;

                if (Intrinsics.areEqual(this.modelId, that.modelId)
                    && Intrinsics.areEqual(this.connectName, that.connectName)
                    && Intrinsics.areEqual(this.ipAddr, that.ipAddr)
                    && Intrinsics.areEqual(this.macAddr, that.macAddr)
                    && Intrinsics.areEqual(this.aliasName, that.aliasName)
                    && Intrinsics.areEqual(this.groupName, that.groupName)
                    && this.selected == that.selected)
                    return true;
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Each string is folded in with the 31 multiplier, and selected is added last as 1 or 0 with
     * no multiply. Two models that differ only in selected therefore get hash codes exactly 1
     * apart.
     */
    @Override
    public int hashCode() {
        String value = this.modelId;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.connectName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.ipAddr;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.macAddr;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.aliasName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.groupName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        return result + (this.selected ? 1 : 0);
    }

    /**
     * The flag prints under the label IsSelected, which follows the constructor parameter rather
     * than the field name.
     */
    @Override
    public String toString() {
        return "ConnectModel(Id=" + this.modelId + ", " +
            "ConnectName=" + this.connectName + ", " +
            "IPAddr=" + this.ipAddr + ", " +
            "MacAddr=" + this.macAddr + ", " +
            "AliasName=" + this.aliasName + ", " +
            "GroupName=" + this.groupName + ", " +
            "IsSelected=" + this.selected + ")";
    }
}
