/*
 * Maps one class-one row to a Room table of the same name, with one column per public field and an
 * id that Room can assign. Being Serializable, a row can also travel whole inside an Intent or
 * Bundle. The getters and setters reach the same public fields.
 */
package com.solravo.alralin_devia.net.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * One class-one (brand) row, as the server lists it and as cached for offline use. agentId is set
 * on rows that belong to one agent only.
 */
@Entity(tableName = "SysClassOneDB")
public class SysClassOneDB implements Serializable {

    /**
     * Boxed, so an absent sort stays null rather than 0.
     */
    @ColumnInfo(name = "sort")
    public Integer sort;

    /**
     * Integer, not int, so Room treats an id left null as unset and fills it on insert, while an
     * id that is already set is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public Integer id;

    @ColumnInfo(name = "agentId")
    public String agentId;

    @ColumnInfo(name = "chinaName")
    public String chinaName;

    @ColumnInfo(name = "englishName")
    public String englishName;

    @ColumnInfo(name = "icon")
    public String icon;

    @ColumnInfo(name = "englishIcon")
    public String englishIcon;

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getChinaName() {
        return chinaName;
    }

    public void setChinaName(String chinaName) {
        this.chinaName = chinaName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getEnglishIcon() {
        return englishIcon;
    }

    public void setEnglishIcon(String englishIcon) {
        this.englishIcon = englishIcon;
    }
}
