/*
 * Abstract group bean exposing its number, name, logo, description, motto, admins as APerson,
 * type, school and campus names and a QR code, all supplied by subclasses.
 */
package com.lorrevia.cxiao.bean.base;

import java.util.List;

public abstract class AGroup extends ObservableBean {
	public abstract String getGroupNo();
	public abstract String getName();
	public abstract String getLogo();
	public abstract String getDesc();
	public abstract String getMotto();
	public abstract List<APerson> getAdmins();

	public abstract String getType();

	public abstract String getSchoolId();
	public abstract String getSchoolName();
	public abstract String getSchoolTypeName();

	public abstract String getCampusName();
	public abstract String getQrCode();
}
