DROP DATABASE IF EXISTS premiereplatinum;
CREATE DATABASE premiereplatinum;
USE premiereplatinum;

CREATE TABLE agent (
  AgentID INT NOT NULL AUTO_INCREMENT,
  AgentName VARCHAR(100) NOT NULL,
  AgentType VARCHAR(10) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (AgentID)
) ENGINE=InnoDB;

CREATE TABLE usergroup (
  GroupCode VARCHAR(15) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (GroupCode)
) ENGINE=InnoDB;

CREATE TABLE access (
  AccessCode VARCHAR(100) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (AccessCode)
) ENGINE=InnoDB;

CREATE TABLE usergroupaccess (
  UserGroupAccessID INT NOT NULL AUTO_INCREMENT,
  GroupCode VARCHAR(15) NOT NULL,
  AccessCode VARCHAR(100) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (UserGroupAccessID),
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode),
  FOREIGN KEY (AccessCode) REFERENCES access (AccessCode)
) ENGINE=InnoDB;

CREATE TABLE user (
  UserCode VARCHAR(15) NOT NULL,
  Password VARCHAR(100) NOT NULL,
  LastName VARCHAR(45) NOT NULL,
  FirstName VARCHAR(45) NOT NULL,
  MiddleName VARCHAR(45),
  GroupCode VARCHAR(15),
  AgentID INT,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATE NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATE,
  PRIMARY KEY (UserCode),
  FOREIGN KEY (GroupCode) REFERENCES usergroup (GroupCode),
  FOREIGN KEY (AgentID) REFERENCES agent (AgentID)
) ENGINE=InnoDB;

CREATE TABLE Area (
  AreaCode VARCHAR(15) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (AreaCode)
) ENGINE=InnoDB;

CREATE TABLE town (
  TownCode VARCHAR(15) NOT NULL,
  TownName VARCHAR(100) NOT NULL,
  AreaCode VARCHAR(15) NOT NULL,
  Agent1 INT,
  Agent2 INT,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (TownCode),
  FOREIGN KEY (AreaCode) REFERENCES Area (AreaCode),
  FOREIGN KEY (Agent1) REFERENCES agent (AgentID),
  FOREIGN KEY (Agent2) REFERENCES agent (AgentID)
) ENGINE=InnoDB;

CREATE TABLE terms (
  TermCode VARCHAR(15) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (TermCode)
) ENGINE=InnoDB;

CREATE TABLE bank (
  BankCode VARCHAR(15) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (BankCode)
) ENGINE=InnoDB;

CREATE TABLE category (
  CategoryCode VARCHAR(15) NOT NULL,
  CategoryName VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (CategoryCode)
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

CREATE TABLE unitofmeasure (
  UnitOfMeasureCode VARCHAR(15) NOT NULL,
  UnitOfMeasureDesc VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (UnitOfMeasureCode)
) ENGINE=InnoDB;

CREATE TABLE itemgroup (
  ItemGroupCode VARCHAR(15) NOT NULL,
  ItemGroupDesc VARCHAR(45) NOT NULL,
  Inventory TINYINT(1) NOT NULL,
  CategoryCode VARCHAR(15),
  SeriesCode VARCHAR(15),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ItemGroupCode),
  FOREIGN KEY (CategoryCode) REFERENCES category (CategoryCode),
  FOREIGN KEY (SeriesCode) REFERENCES series (SeriesCode)
) ENGINE=InnoDB;

CREATE TABLE item (
  ItemCode VARCHAR(45) NOT NULL,
  ItemDesc VARCHAR(100) NOT NULL,
  ItemSpecs VARCHAR(100),
  ItemGroupCode VARCHAR(15) NOT NULL,
  UseUnit VARCHAR(15) NOT NULL,
  BuyUnit VARCHAR(15) NOT NULL,
  Conversion FLOAT NOT NULL,
  SellingPrice DOUBLE,
  DiscountRatio FLOAT,
  Terms INT,
  VAT TINYINT(1) NOT NULL,
  PayableAccountID INT NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ItemCode),
  FOREIGN KEY (ItemGroupCode) REFERENCES itemgroup (ItemGroupCode),
  FOREIGN KEY (UseUnit) REFERENCES unitofmeasure (UnitOfMeasureCode),
  FOREIGN KEY (BuyUnit) REFERENCES unitofmeasure (UnitOfMeasureCode)
) ENGINE=InnoDB;

CREATE TABLE supplier (
  SupplierCode VARCHAR(45) NOT NULL,
  SupplierName VARCHAR(100) NOT NULL,
  Tin VARCHAR(15),
  Address VARCHAR(255),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SupplierCode)
) ENGINE=InnoDB;

CREATE TABLE shipper (
  ShipperCode VARCHAR(15) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ShipperCode)
) ENGINE=InnoDB;

CREATE TABLE customer (
  CustomerCode VARCHAR(45) NOT NULL,
  CustomerName VARCHAR(100) NOT NULL,
  Address VARCHAR(255),
  Tin VARCHAR(15),
  Type CHAR(1) NOT NULL,
  Discount FLOAT NOT NULL,
  CreditLimit DOUBLE,
  EWT TINYINT(1) NOT NULL,
  ContactPerson VARCHAR(255),
  ContactNumber VARCHAR(255),
  PaymentType CHAR(1),
  AccountNumber VARCHAR(255),
  TownCode VARCHAR(15) NOT NULL,
  TermCode VARCHAR(15) NOT NULL,
  BankCode VARCHAR(15) NOT NULL,
  AccountID INT NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (CustomerCode),
  FOREIGN KEY (TownCode) REFERENCES town (TownCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (BankCode) REFERENCES bank (BankCode)
) ENGINE=InnoDB;

CREATE TABLE customeritem (
  CustomerItemID INT NOT NULL AUTO_INCREMENT,
  CustomerCode VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  Price DOUBLE,
  Outright DOUBLE,
  Cash DOUBLE,
  Pickup DOUBLE,
  EffectivityDate DATETIME NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (CustomerItemID),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
) ENGINE=InnoDB;

CREATE TABLE supplieritem (
  SupplierItemID INT NOT NULL AUTO_INCREMENT,
  SupplierCode VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  Price FLOAT NOT NULL,
  Outright FLOAT NOT NULL,
  Cash FLOAT NOT NULL,
  Pickup FLOAT NOT NULL,
  EffectivityDate DATETIME NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SupplierItemID),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
) ENGINE=InnoDB;

CREATE TABLE purchasingsummary (
  PurchasingNo VARCHAR(45) NOT NULL,
  PurchasingDate DATETIME NOT NULL,
  SupplierCode VARCHAR(45) NOT NULL,
  TermCode VARCHAR(15),
  Driver VARCHAR(45) NOT NULL,
  PlateNo VARCHAR(45) NOT NULL,
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (PurchasingNo),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (PreparedBy) REFERENCES user (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB;

CREATE TABLE purchasing (
  PurchasingID BIGINT NOT NULL AUTO_INCREMENT,
  PurchasingNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  OrderQuantity DOUBLE NOT NULL,
  ReceivedQuantity DOUBLE NOT NULL,
  Amount DOUBLE,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (PurchasingID),
  FOREIGN KEY (PurchasingNo) REFERENCES purchasingsummary (PurchasingNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
) ENGINE=InnoDB;

CREATE TABLE memo (
  MemoNo VARCHAR(45) NOT NULL,
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (MemoNo)
) ENGINE=InnoDB;

CREATE TABLE receivingsummary (
  ReceivingNo VARCHAR(45) NOT NULL,
  DocumentDate DATETIME NOT NULL,
  DeliveryDate DATETIME,
  ActualReceivedDate DATETIME,
  ApprovedDate DATETIME,
  ContainerNo VARCHAR(255),
  EWT FLOAT NOT NULL,
  Type CHAR(1) NOT NULL,
  ReceiptNo VARCHAR(45),
  Immediate TINYINT(1),
  AreaCode VARCHAR(15),
  SupplierCode VARCHAR(45),
  ReceivedBy VARCHAR(15),
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ShipperCode VARCHAR(15),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ReceivingNo),
  FOREIGN KEY (AreaCode) REFERENCES Area (AreaCode),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (ReceivedBy) REFERENCES user (UserCode),
  FOREIGN KEY (PreparedBy) REFERENCES user (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode),
  FOREIGN KEY (ShipperCode) REFERENCES shipper (ShipperCode)
) ENGINE=InnoDB;

CREATE TABLE receiving (
  ReceivingID BIGINT NOT NULL AUTO_INCREMENT,
  ReceivingNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  PurchasingID BIGINT,
  MemoNo VARCHAR(45),
  Memo VARCHAR(255),
  MfgDate DATETIME,
  ReceivedQuantity DOUBLE NOT NULL,
  IssuedQuantity DOUBLE NOT NULL,
  Price DOUBLE NOT NULL,
  Outright DOUBLE NOT NULL,
  Cash DOUBLE NOT NULL,
  Pickup DOUBLE NOT NULL,
  Amount DOUBLE NOT NULL,
  PaidAmount DOUBLE NOT NULL,
  VatExpense TINYINT(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ReceivingID),
  FOREIGN KEY (ReceivingNo) REFERENCES receivingsummary (ReceivingNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode),
  FOREIGN KEY (PurchasingID) REFERENCES purchasing (PurchasingID),
  FOREIGN KEY (MemoNo) REFERENCES memo (MemoNo)
) ENGINE=InnoDB;

CREATE TABLE salesordersummary (
  SalesOrderNo VARCHAR(45) NOT NULL,
  CustomerCode VARCHAR(45) NOT NULL,
  SupplierCode VARCHAR(45) NOT NULL,
  OrderDate DATETIME NOT NULL,
  TermCode VARCHAR(15),
  Remarks VARCHAR(255),
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  AssumedQuantity DOUBLE,
  ApprovedAssumedQty DOUBLE,
  Unit VARCHAR(45),
  UnitCost DOUBLE,
  ApprovedUnitCost DOUBLE,
  Profit FLOAT,
  Vat FLOAT,
  Dollar TINYINT(1),
  DownPaymentType CHAR(1),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SalesOrderNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (SupplierCode) REFERENCES supplier (SupplierCode),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (PreparedBy) REFERENCES user (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB;

CREATE TABLE salesorder (
  SalesOrderID BIGINT NOT NULL AUTO_INCREMENT,
  SalesOrderNo VARCHAR(45) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  OrderQuantity DOUBLE NOT NULL,
  RequestQuantity DOUBLE NOT NULL,
  ReceivedQuantity DOUBLE NOT NULL,
  UsedQuantity DOUBLE NOT NULL,
  Price DOUBLE NOT NULL,
  Percentage1 FLOAT NOT NULL,
  Percentage2 FLOAT NOT NULL,
  Percentage3 FLOAT NOT NULL,
  Percentage4 FLOAT NOT NULL,
  Percentage5 FLOAT NOT NULL,
  Amount DOUBLE NOT NULL,
  Days DOUBLE NOT NULL,
  OriginalQuantity DOUBLE NOT NULL,
  OriginalDays DOUBLE NOT NULL,
  Remarks VARCHAR(255),
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SalesOrderID),
  FOREIGN KEY (SalesOrderNo) REFERENCES salesordersummary (SalesOrderNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode)
) ENGINE=InnoDB;

CREATE TABLE withdrawalreturn (
  ReturnNo VARCHAR(15) NOT NULL,
  CustomerCode VARCHAR(45),
  ReturnDate DATETIME NOT NULL,
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  Amount DOUBLE NOT NULL,
  Remarks VARCHAR(45),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (ReturnNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB;

CREATE TABLE withdrawalsummary (
  WithdrawalNo VARCHAR(15) NOT NULL,
  DocumentNo VARCHAR(255),
  DocumentDate DATETIME NOT NULL,
  DeliveryDate DATETIME,
  ApprovedDate DATETIME,
  Type CHAR(1) NOT NULL,
  Volumetric DOUBLE,
  Lockup DOUBLE,
  Paid TINYINT(1) NOT NULL,
  Remarks VARCHAR(255),
  Reference VARCHAR(255),
  TermCode VARCHAR(15),
  CustomerCode VARCHAR(45),
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (WithdrawalNo),
  FOREIGN KEY (TermCode) REFERENCES terms (TermCode),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode),
  FOREIGN KEY (PreparedBy) REFERENCES user (UserCode),
  FOREIGN KEY (ApprovedBy) REFERENCES user (UserCode)
) ENGINE=InnoDB;

CREATE TABLE withdrawal (
  WithdrawalID BIGINT NOT NULL AUTO_INCREMENT,
  WithdrawalNo VARCHAR(15) NOT NULL,
  ItemCode VARCHAR(45) NOT NULL,
  SalesOrderID BIGINT,
  ReturnNo VARCHAR(15),
  ReleasedQuantity DOUBLE NOT NULL,
  ReceivedQuantity DOUBLE,
  ReturnQuantity DOUBLE,
  VariancePercent FLOAT,
  Price DOUBLE NOT NULL,
  Outright DOUBLE,
  Cash DOUBLE,
  Pickup DOUBLE,
  PriceSupport DOUBLE,
  Vetmed DOUBLE,
  Volume DOUBLE,
  Charge DOUBLE,
  Promo DOUBLE,
  Interest DOUBLE,
  Amount DOUBLE NOT NULL,
  PaidAmount DOUBLE NOT NULL,
  ReturnAmount DOUBLE NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (WithdrawalID),
  FOREIGN KEY (WithdrawalNo) REFERENCES withdrawalsummary (WithdrawalNo),
  FOREIGN KEY (ItemCode) REFERENCES item (ItemCode),
  FOREIGN KEY (SalesOrderID) REFERENCES salesorder (SalesOrderID),
  FOREIGN KEY (ReturnNo) REFERENCES withdrawalreturn (ReturnNo)
) ENGINE=InnoDB;

CREATE TABLE withdrawalreturndetail (
  WithdrawalReturnDetailID BIGINT NOT NULL AUTO_INCREMENT,
  ReturnNo VARCHAR(15) NOT NULL,
  WithdrawalID BIGINT NOT NULL,
  Quantity DOUBLE NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (WithdrawalReturnDetailID),
  FOREIGN KEY (ReturnNo) REFERENCES withdrawalreturn (ReturnNo),
  FOREIGN KEY (WithdrawalID) REFERENCES withdrawal (WithdrawalID)
) ENGINE=InnoDB;

CREATE TABLE paymentsummary (
  PaymentNo VARCHAR(45) NOT NULL,
  PaymentDate DATETIME NOT NULL,
  DepositDate DATETIME,
  PaymentType CHAR(1) NOT NULL,
  Type CHAR(1) NOT NULL,
  DocumentNo VARCHAR(45) NOT NULL,
  CustomerCode VARCHAR(45),
  Status CHAR(1) NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (PaymentNo),
  FOREIGN KEY (CustomerCode) REFERENCES customer (CustomerCode)
) ENGINE=InnoDB;

CREATE TABLE payment (
  PaymentID BIGINT NOT NULL AUTO_INCREMENT,
  PaymentNo VARCHAR(45) NOT NULL,
  WithdrawalID BIGINT,
  ReceivingID BIGINT,
  PaidAmount DOUBLE NOT NULL,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (PaymentID),
  FOREIGN KEY (PaymentNo) REFERENCES paymentsummary (PaymentNo),
  FOREIGN KEY (WithdrawalID) REFERENCES withdrawal (WithdrawalID),
  FOREIGN KEY (ReceivingID) REFERENCES receiving (ReceivingID)
) ENGINE=InnoDB;

CREATE TABLE system (
  SystemID TINYINT(1) NOT NULL,
  Version VARCHAR(10) NOT NULL,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  PRIMARY KEY (SystemID)
) ENGINE=InnoDB;

INSERT INTO usergroup (GroupCode, Status, CreatedID, CreatedDate) VALUES
  ('ADMIN', 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO user (UserCode, Password, LastName, FirstName, MiddleName, GroupCode, Status, CreatedID, CreatedDate) VALUES
  ('admin', '08d1d52ad471898bb7fa78ec439e67c8:ed7f974f1d8825a88fade0f4418c4eda2907dceecc5649de8fbb245bae6d3cf8', 'Administrator', 'System', '', 'ADMIN', 'A', 'admin', '2024-01-01');

INSERT INTO access (AccessCode, Status, CreatedID, CreatedDate) VALUES
  ('Item - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Category - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Item Group - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Unit of Measure - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Supplier - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Supplier Price - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Customer - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Customer Price - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Town - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Area - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Agent - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Bank - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Terms - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('User Account - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Access Group - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Series - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Purchasing - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receiving - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment Memo - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Expenses - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Payable - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Order - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Invoice - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Transfer - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Return - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receivable - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Check Management - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Deliveries - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Inventory - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Force - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Customer List - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Customer Purchases - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Barcoding - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('VAT Purchases - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('VAT Report - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Daily VAT - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Credit - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Flex Report - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Customer Transaction - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Aging - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Daily Sales - View', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Invoice - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Invoice - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Invoice - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Invoice - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Invoice - Print', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Invoice - Preview', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Invoice - Paid with Cash', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Transfer - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Transfer - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Transfer - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Transfer - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Purchasing - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Purchasing - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Purchasing - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Purchasing - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receiving - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receiving - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receiving - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receiving - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Expenses - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Expenses - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Expenses - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Expenses - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment Memo - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment Memo - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment Memo - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Adjustment Memo - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Order - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Order - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Order - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Sales Order - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Return - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Return - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Return - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Return - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receivable - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receivable - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receivable - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receivable - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Payable - Approve', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Payable - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Payable - Edit Approved', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Payable - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Purchasing - Print', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receiving - Preview', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Receiving - Print', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Expenses - Preview', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Expenses - Print', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Deliveries - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Deliveries - Print', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Check Management - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Item - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Item - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Category - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Category - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Item Group - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Item Group - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Unit of Measure - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Unit of Measure - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Supplier - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Supplier - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Supplier Price - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Supplier Price - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Customer - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Customer - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Customer Price - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Customer Price - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Town - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Town - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Area - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Area - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Agent - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Agent - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Bank - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Bank - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Terms - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Terms - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('User Account - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('User Account - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Access Group - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Access Group - Delete', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Series - Edit', 'A', 'admin', '2024-01-01 00:00:00'),
  ('Series - Delete', 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO usergroupaccess (GroupCode, AccessCode, Status, CreatedID, CreatedDate)
  SELECT 'ADMIN', AccessCode, 'A', 'admin', '2024-01-01 00:00:00' FROM access;

INSERT INTO system (SystemID, Version, CreatedID, CreatedDate) VALUES
  (1, '1.00', 'admin', '2024-01-01 00:00:00');

INSERT INTO series (SeriesCode, SeriesDesc, SeriesLength, LastSeries, CreatedID, CreatedDate) VALUES
  ('WD-', 'Sales Invoice', 6, 0, 'admin', '2024-01-01 00:00:00'),
  ('OR-', 'Payment', 6, 0, 'admin', '2024-01-01 00:00:00'),
  ('AJ-', 'Adjustment', 6, 0, 'admin', '2024-01-01 00:00:00'),
  ('ST-', 'Transfer', 6, 0, 'admin', '2024-01-01 00:00:00'),
  ('PO-', 'Purchase Order', 6, 0, 'admin', '2024-01-01 00:00:00'),
  ('RR-', 'Receiving', 6, 0, 'admin', '2024-01-01 00:00:00'),
  ('EX-', 'Expenses', 6, 0, 'admin', '2024-01-01 00:00:00'),
  ('AM-', 'Adjustment Memo', 6, 0, 'admin', '2024-01-01 00:00:00'),
  ('SO-', 'Sales Order', 6, 0, 'admin', '2024-01-01 00:00:00'),
  ('RT-', 'Return', 6, 0, 'admin', '2024-01-01 00:00:00');

INSERT INTO Area (AreaCode, Status, CreatedID, CreatedDate) VALUES
  ('MAIN', 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO town (TownCode, TownName, AreaCode, Status, CreatedID, CreatedDate) VALUES
  ('MAIN', 'Main', 'MAIN', 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO terms (TermCode, Status, CreatedID, CreatedDate) VALUES
  ('COD', 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO bank (BankCode, Status, CreatedID, CreatedDate) VALUES
  ('NONE', 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO unitofmeasure (UnitOfMeasureCode, UnitOfMeasureDesc, Status, CreatedID, CreatedDate) VALUES
  ('PC', 'Piece', 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Status, CreatedID, CreatedDate) VALUES
  ('DEDUCTION', 'Deductions', 0, 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, UseUnit, BuyUnit, Conversion, Terms, VAT, PayableAccountID, Status, CreatedID, CreatedDate) VALUES
  ('D-0001', 'Volumetric', 'DEDUCTION', 'PC', 'PC', 1, 0, 0, 2, 'A', 'admin', '2024-01-01 00:00:00'),
  ('D-0002', 'Lockup', 'DEDUCTION', 'PC', 'PC', 1, 0, 0, 2, 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES
  ('S-0000', 'Adjustment', 'A', 'admin', '2024-01-01 00:00:00');

INSERT INTO customer (CustomerCode, CustomerName, Type, Discount, EWT, TownCode, TermCode, BankCode, AccountID, Status, CreatedID, CreatedDate) VALUES
  ('C-0000', 'Adjustment', 'W', 0, 0, 'MAIN', 'COD', 'NONE', 1, 'A', 'admin', '2024-01-01 00:00:00');
