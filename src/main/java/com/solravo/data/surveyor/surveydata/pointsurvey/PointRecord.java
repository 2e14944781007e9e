/*
 * Mutable holder of one point row, filled through the constructor and written by PointDb column by
 * column.
 */
package com.solravo.data.surveyor.surveydata.pointsurvey;

import java.util.Date;

/**
 * One stored point of a job (survey): type 3 is a known (stakeout) point, 4 a control point.
 */
public class PointRecord {
    public String projectId;
    public String surveyId;
    public String deviceInfo;
    /**
     * Stored as given; PointDb's delete matches it, together with surveyId, when a job's points of
     * one type are replaced.
     */
    public int type;
    public String name;
    public String code;
    public String remarks;
    public double x;
    public double y;
    public double z;
    public double latitude;
    public double longitude;
    public double altitude;
    public double antennaHeight;
    public String extra;
    /**
     * Not a constructor argument: it defaults to the record's creation time, and PointDb writes it
     * as epoch milliseconds or NULL.
     */
    public Date createDate = new Date();

    public PointRecord(String projectId, String surveyId, String deviceInfo, int type, String name,
                       String code, String remarks, double x, double y, double z, double latitude,
                       double longitude, double altitude, double antennaHeight, String extra) {
        this.projectId = projectId;
        this.surveyId = surveyId;
        this.deviceInfo = deviceInfo;
        this.type = type;
        this.name = name;
        this.code = code;
        this.remarks = remarks;
        this.x = x;
        this.y = y;
        this.z = z;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.antennaHeight = antennaHeight;
        this.extra = extra;
    }
}
