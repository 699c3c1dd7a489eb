/*
 * Country record that OrmLite stores in the countryItem table with id as primary key, and that
 * CountryList also carries from the API. The empty constructor exists because OrmLite builds rows
 * through it.
 */
package com.live.streamy.models.network;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "countryItem")
public class CountryItem {
    public CountryItem(int id, String code, String name, String currency) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.currency = currency;
    }

    public CountryItem() {
    }

    @DatabaseField(columnName = "id",id = true)
    public int id;

    @DatabaseField(columnName = "code")
    public String code;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "currency")
    public String currency;

}
