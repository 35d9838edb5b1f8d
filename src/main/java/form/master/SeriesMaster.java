/*
 * Master screen for Series records, listed and searched by code and description.
 */
package form.master;

import entity.Series;

import panel.SeriesPanel;

public class SeriesMaster extends BaseMaster {

    public SeriesMaster() {
        super(Series.class, new SeriesPanel(), "seriesCode", "Code", "seriesDesc", "Description");
    }
}
