DROP DATABASE IF EXISTS premiereplatinumacctg;
CREATE DATABASE premiereplatinumacctg;
USE premiereplatinumacctg;

CREATE TABLE account (
  AccountID INT NOT NULL,
  AccountName VARCHAR(100) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (AccountID)
) ENGINE=InnoDB;

CREATE TABLE subsidiary (
  subsidiaryID INT NOT NULL AUTO_INCREMENT,
  subsidiaryCode VARCHAR(45) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (subsidiaryID)
) ENGINE=InnoDB;

CREATE TABLE vouchersummary (
  transactionNo VARCHAR(45) NOT NULL,
  TransactionDate DATETIME NOT NULL,
  DocumentNo VARCHAR(45),
  subsidiaryID INT,
  reference VARCHAR(45),
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (transactionNo),
  FOREIGN KEY (subsidiaryID) REFERENCES subsidiary (subsidiaryID)
) ENGINE=InnoDB;

CREATE TABLE voucher (
  TransactionID INT NOT NULL AUTO_INCREMENT,
  transactionNo VARCHAR(45) NOT NULL,
  AccountID INT NOT NULL,
  subsidiaryID INT,
  Nature VARCHAR(2) NOT NULL,
  Amount DOUBLE NOT NULL,
  ReferenceID INT,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (TransactionID),
  FOREIGN KEY (transactionNo) REFERENCES vouchersummary (transactionNo),
  FOREIGN KEY (AccountID) REFERENCES account (AccountID),
  FOREIGN KEY (subsidiaryID) REFERENCES subsidiary (subsidiaryID),
  FOREIGN KEY (ReferenceID) REFERENCES voucher (TransactionID)
) ENGINE=InnoDB;

CREATE TABLE series (
  SeriesCode VARCHAR(15) NOT NULL,
  SeriesDesc VARCHAR(45) NOT NULL,
  SeriesLength INT NOT NULL,
  LastSeries BIGINT NOT NULL,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SeriesCode)
) ENGINE=InnoDB;

INSERT INTO account (AccountID, AccountName, CreatedID, CreatedDate) VALUES
  (1, 'Accounts Receivable', 'admin', '2024-01-01 00:00:00'),
  (2, 'Sales Discounts', 'admin', '2024-01-01 00:00:00');

INSERT INTO series (SeriesCode, SeriesDesc, SeriesLength, LastSeries, CreatedID, CreatedDate) VALUES
  ('AR-', 'Accounts Receivable', 6, 0, 'admin', '2024-01-01 00:00:00');
