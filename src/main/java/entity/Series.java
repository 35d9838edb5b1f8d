/*
 * Maps a row of the series table: a named counter keyed by seriesCode that holds the last value
 * issued (lastSeries) and a length (seriesLength). The constructor only calls create().
 * getSaveError validates the code, the description, the last value and the length before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "series")
@NamedQueries({
        @NamedQuery(name = "Series.findAll", query = "SELECT s FROM Series s") })
public class Series extends BaseEntity implements Serializable {
	@Basic(optional = false)
	@Column(name = "CreatedDate", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdDate;
	@Column(name = "UpdatedDate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date updatedDate;
	// seriesLength and lastSeries are primitives, so a new instance holds 0 for both and fails the
	// length check until a length is set.
	@Basic(optional = false)
	@Column(name = "SeriesLength", nullable = false)
	private int seriesLength;
	@Basic(optional = false)
	@Column(name = "SeriesDesc", nullable = false, length = 45)
	private String seriesDesc;
	@Basic(optional = false)
	@Column(name = "LastSeries", nullable = false)
	private long lastSeries;
	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@Column(name = "SeriesCode", nullable = false, length = 15)
	private String seriesCode;
	@Basic(optional = false)
	@Column(name = "CreatedID", length = 15)
	private String createdID;
	@Column(name = "UpdatedID", length = 15)
	private String updatedID;

	public Series() {
		super();
		create();
	}

	public String getSeriesCode() {
		return seriesCode;
	}

	public void setSeriesCode(String seriesCode) {
		String oldSeriesCode = this.seriesCode;
		this.seriesCode = seriesCode;
		changeSupport.firePropertyChange("seriesCode", oldSeriesCode, seriesCode);
	}

	@Override
	public String getCreatedID() {
		return createdID;
	}

	@Override
	public void setCreatedID(String createdID) {
		String oldCreatedID = this.createdID;
		this.createdID = createdID;
		changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
	}

	@Override
	public String getUpdatedID() {
		return updatedID;
	}

	@Override
	public void setUpdatedID(String updatedID) {
		String oldUpdatedID = this.updatedID;
		this.updatedID = updatedID;
		changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
	}

	public int getSeriesLength() {
		return seriesLength;
	}

	// The length, description and last-value setters assign without firing change events, unlike
	// setSeriesCode and the ID setters.
	public void setSeriesLength(int seriesLength) {
		this.seriesLength = seriesLength;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (seriesCode != null ? seriesCode.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Series)) {
			return false;
		}
		Series other = (Series) object;
		// A null code equals only another null code, so two new instances compare equal.
		if ((this.seriesCode == null && other.seriesCode != null) || (this.seriesCode != null && !this.seriesCode.equals(other.seriesCode))) {
			return false;
		}
		return true;
	}

	// Shows the description rather than the code, even though equality and hashing use the code
	// alone.
	@Override
	public String toString() {
		return seriesDesc;
	}

	public String getSeriesDesc() {
		return seriesDesc;
	}

	public void setSeriesDesc(String seriesDesc) {
		this.seriesDesc = seriesDesc;
	}

	public long getLastSeries() {
		return lastSeries;
	}

	public void setLastSeries(long lastSeries) {
		this.lastSeries = lastSeries;
	}

	@Override
	public Object getPrimarykey() {
		return seriesCode;
	}

	// Returns the first failure in this order: a null or empty code, a null or empty description,
	// a negative last value, then a length of exactly 0. For example, lastSeries 0 passes while -1
	// fails.
	@Override
	public String getSaveError() {
		if (seriesCode == null || seriesCode.isEmpty()) {
			return msgValueRequired("Code");
		}
		if (seriesDesc == null || seriesDesc.isEmpty()) {
			return msgValueRequired("Description");
		}
		if (lastSeries < 0) {
			return msgValueCannotBeNegative("Last Series");
		}
		if (seriesLength == 0) {
			return msgValueCannotBeZero("Length");
		}
		return msgNoError();
	}

	@Override
	public Date getCreatedDate() {
		return createdDate;
	}

	@Override
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	@Override
	public Date getUpdatedDate() {
		return updatedDate;
	}

	@Override
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

}
