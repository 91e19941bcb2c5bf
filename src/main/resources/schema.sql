-- The gateway's own tables that its native SQL names, and its seed rows.
-- Entities' other tables are created by Hibernate (spring.jpa.hibernate.ddl-auto=update).
CREATE TABLE IF NOT EXISTS los_tb_s_zone (
	zone_id INT PRIMARY KEY,
	zone_name VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS los_tb_s_branch (
	branch_id INT AUTO_INCREMENT PRIMARY KEY,
	branch_name VARCHAR(100),
	bank_branch_code VARCHAR(20),
	branch_code VARCHAR(20),
	zone_id INT,
	enabled BIT NOT NULL DEFAULT 1,
	created_by VARCHAR(50),
	created_date DATETIME,
	modified_by VARCHAR(50),
	modified_date DATETIME
);
CREATE TABLE IF NOT EXISTS los_tb_s_roles (
	role_id INT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(100),
	module VARCHAR(20),
	created_by VARCHAR(50),
	modified_by VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS los_tb_m_users (
	user_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	username VARCHAR(50) UNIQUE,
	password VARCHAR(100),
	first_name VARCHAR(100),
	last_name VARCHAR(100),
	employee_id VARCHAR(50),
	user_designation VARCHAR(100),
	enabled BIT NOT NULL DEFAULT 1,
	pass_reset BIT NOT NULL DEFAULT 0,
	branch_id INT
);
CREATE TABLE IF NOT EXISTS los_tb_j_users_roles (
	user_id BIGINT NOT NULL,
	role_id INT NOT NULL,
	PRIMARY KEY (user_id, role_id)
);
CREATE TABLE IF NOT EXISTS lms_tb_m_task (
	id INT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(200),
	category VARCHAR(50),
	module VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS los_tb_j_tasks_roles (
	task_id INT NOT NULL,
	role_id INT NOT NULL,
	PRIMARY KEY (task_id, role_id)
);
CREATE DATABASE IF NOT EXISTS los_workflow_uttara;
CREATE TABLE IF NOT EXISTS los_workflow_uttara.ACT_RU_TASK (
	ID_ VARCHAR(64) PRIMARY KEY,
	PROC_INST_ID_ VARCHAR(64),
	TASK_DEF_KEY_ VARCHAR(255),
	NAME_ VARCHAR(255),
	CATEGORY_ VARCHAR(255),
	ASSIGNEE_ VARCHAR(255),
	CREATE_TIME_ DATETIME
);
CREATE TABLE IF NOT EXISTS los_workflow_uttara.ACT_HI_TASKINST (
	ID_ VARCHAR(64) PRIMARY KEY,
	PROC_INST_ID_ VARCHAR(64),
	TASK_DEF_KEY_ VARCHAR(255),
	NAME_ VARCHAR(255),
	CATEGORY_ VARCHAR(255),
	ASSIGNEE_ VARCHAR(255),
	START_TIME_ DATETIME,
	END_TIME_ DATETIME,
	DURATION_ BIGINT
);

INSERT IGNORE INTO los_tb_s_zone (zone_id, zone_name) VALUES (1, 'Dhaka Zone');
INSERT IGNORE INTO los_tb_s_branch (branch_id, branch_name, bank_branch_code, branch_code, zone_id)
	VALUES (1, 'Head Office', '0001', '0001', 1);
INSERT IGNORE INTO los_tb_s_roles (role_id, name, module) VALUES
	(1, 'CARD_OFFICER', 'CARD'), (2, 'CORPORATE_OFFICER', 'CORPORATE'), (3, 'RETAIL_OFFICER', 'RETAIL');
-- password of each seeded user: password
INSERT IGNORE INTO los_tb_m_users (user_id, username, password, first_name, last_name, employee_id, user_designation, branch_id) VALUES
	(1, 'card', '$2a$10$Pm.o8coVxhbnKSzb2Ru5bOyvx8L.bWQG.HGSY77Xd/xNkXrdlnadG', 'Card', 'Officer', 'E001', 'Officer', 1),
	(2, 'corporate', '$2a$10$Pm.o8coVxhbnKSzb2Ru5bOyvx8L.bWQG.HGSY77Xd/xNkXrdlnadG', 'Corporate', 'Officer', 'E002', 'Officer', 1),
	(3, 'retail', '$2a$10$Pm.o8coVxhbnKSzb2Ru5bOyvx8L.bWQG.HGSY77Xd/xNkXrdlnadG', 'Retail', 'Officer', 'E003', 'Officer', 1);
INSERT IGNORE INTO los_tb_j_users_roles (user_id, role_id) VALUES (1, 1), (2, 2), (3, 3);

-- the workflow's task codes (stubs/data/rules.json holds their flows); corporate and retail share the COFT codes
INSERT IGNORE INTO lms_tb_m_task (id, name, category, module) VALUES
	(1, 'Card Initiator (Branch)', 'CAFT001', 'CARD'), (2, 'Branch Manager (Card)', 'CAFT002', 'CARD'),
	(3, 'Card Division Analyst', 'CAFT004', 'CARD'), (4, 'CPV Officer', 'CAFTP001', 'CARD'),
	(5, 'CIB Officer', 'CAFTP002', 'CARD'), (6, 'Card Approver', 'CAFT006', 'CARD'), (7, 'Card Issuance', 'CAFT014', 'CARD'),
	(11, 'Relationship Manager (Initiator)', 'COFT001', 'CORPORATE'),
	(12, 'Credit Committee Member (Branch)', 'COFT002', 'CORPORATE'), (13, 'Credit Committee (Branch)', 'COFT003', 'CORPORATE'),
	(14, 'Branch Manager', 'COFT004', 'CORPORATE'), (15, 'Zonal Bucket', 'COFT005', 'CORPORATE'),
	(16, 'Zonal Head', 'COFT006', 'CORPORATE'), (17, 'Credit Manager (Zonal)', 'COFT007', 'CORPORATE'),
	(18, 'Credit Committee (Zonal)', 'COFT008', 'CORPORATE'),
	(19, 'Zonal Head (Decision)', 'COFTR1006', 'CORPORATE'), (20, 'Credit Manager (Zonal, ZH Query)', 'COFTR1007', 'CORPORATE'), (21, 'CMD Bucket', 'COFT009', 'CORPORATE'),
	(22, 'Head (CMD)', 'COFT010', 'CORPORATE'), (23, 'Dealing Officer (CMD)', 'COFT011', 'CORPORATE'), (24, 'Head (CMD, after DO)', 'COFTR1010', 'CORPORATE'),
	(25, 'Dealing Officer (CMD, Head Query)', 'COFTR1011', 'CORPORATE'), (26, 'Approval Bucket', 'COFT012', 'CORPORATE'), (27, 'Dealing Officer (HO)', 'COFT013', 'CORPORATE'),
	(28, 'Dealing Officer (GM Query)', 'COFTR1013', 'CORPORATE'), (29, 'Dealing Officer (DGM Query)', 'COFTR2013', 'CORPORATE'), (30, 'Dealing Officer (EGM Query)', 'COFTR3013', 'CORPORATE'),
	(31, 'Dealing Officer (DMD Query)', 'COFTR4013', 'CORPORATE'), (32, 'Dealing Officer (AMD Query)', 'COFTR5013', 'CORPORATE'), (33, 'Dealing Officer (MD Query)', 'COFTR6013', 'CORPORATE'),
	(34, 'Dealing Officer (HO App., Sanction Signatory)', 'COFTR7013', 'CORPORATE'), (35, 'Dealing Officer (Approved)', 'COFTR8013', 'CORPORATE'), (36, 'Dealing Officer (Declined)', 'COFTR9013', 'CORPORATE'),
	(37, 'Dealing Officer (after HOCC Approval)', 'COFTR10013', 'CORPORATE'), (38, 'GM (Assign)', 'COFT014', 'CORPORATE'), (39, 'GM', 'COFTR1014', 'CORPORATE'),
	(40, 'GM (EGM Query)', 'COFTR2014', 'CORPORATE'), (41, 'GM (from DGM)', 'COFTR3014', 'CORPORATE'), (42, 'DGM', 'COFT015', 'CORPORATE'),
	(43, 'DGM (GM Query)', 'COFTR1015', 'CORPORATE'), (44, 'EGM', 'COFT016', 'CORPORATE'), (45, 'EGM (DMD Query)', 'COFTR1016', 'CORPORATE'),
	(46, 'DMD', 'COFT017', 'CORPORATE'), (47, 'DMD (AMD Query)', 'COFTR1017', 'CORPORATE'), (48, 'AMD', 'COFT018', 'CORPORATE'),
	(49, 'AMD (MD Query)', 'COFTR1018', 'CORPORATE'), (50, 'MD', 'COFT019', 'CORPORATE'), (51, 'Head Office Credit Committee (HOC)', 'COFT020', 'CORPORATE'),
	(52, 'Chairman (HOC)', 'COFT021', 'CORPORATE'), (53, 'DMD (HOC)', 'COFT022', 'CORPORATE'), (54, 'Head Office Credit Committee (AMD)', 'COFT023', 'CORPORATE'),
	(55, 'Chairman (AMD)', 'COFT024', 'CORPORATE'), (56, 'AMD (HOCC)', 'COFT025', 'CORPORATE'), (57, 'Credit Committee (MD/EC/Board)', 'COFT026', 'CORPORATE'),
	(58, 'Chairman (MD/EC/Board)', 'COFT027', 'CORPORATE'), (59, 'MD/EC/Board', 'COFT028', 'CORPORATE'), (60, 'Executive Committee', 'COFT029', 'CORPORATE'),
	(61, 'Board of Directors', 'COFT030', 'CORPORATE');
INSERT IGNORE INTO los_tb_j_tasks_roles (task_id, role_id)
	SELECT id, 1 FROM lms_tb_m_task WHERE module = 'CARD'
	UNION SELECT id, 2 FROM lms_tb_m_task WHERE module = 'CORPORATE'
	UNION SELECT id, 3 FROM lms_tb_m_task WHERE module = 'CORPORATE';

-- root packages' tables

-- credit-card area's tables

-- corporate area's tables
-- a second corporate user of the same branch, whose role holds COFT002 (a file is forwarded to them)
INSERT IGNORE INTO los_tb_m_users (username, password, first_name, last_name, employee_id, user_designation, branch_id) VALUES
	('corporate2', '$2a$10$Pm.o8coVxhbnKSzb2Ru5bOyvx8L.bWQG.HGSY77Xd/xNkXrdlnadG', 'Committee', 'Member', 'E004', 'Credit Committee Member', 1);
INSERT IGNORE INTO los_tb_j_users_roles (user_id, role_id) SELECT user_id, 2 FROM los_tb_m_users WHERE username = 'corporate2';
-- reports: the corporate service's files and their workflow processes, which the case life cycle reads
CREATE DATABASE IF NOT EXISTS los_corporate_api_uttara;
CREATE TABLE IF NOT EXISTS los_corporate_api_uttara.general_information (
	corporate_id INT PRIMARY KEY,
	case_no VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS los_corporate_api_uttara.los_tb_m_tsk_trkr (
	loan_corporate_id INT,
	proc_id VARCHAR(64)
);

-- sections e to o: the files that wait for a branch, zone or head office committee meeting
ALTER TABLE los_corporate_api_uttara.general_information ADD COLUMN IF NOT EXISTS main_account_name VARCHAR(255),
	ADD COLUMN IF NOT EXISTS loan_type_name VARCHAR(100), ADD COLUMN IF NOT EXISTS proposal_date DATETIME,
	ADD COLUMN IF NOT EXISTS branch_id VARCHAR(20);
CREATE TABLE IF NOT EXISTS los_corporate_api_uttara.meeting_type (
	id INT PRIMARY KEY,
	task_type INT
);
CREATE TABLE IF NOT EXISTS los_corporate_api_uttara.meeting_information (
	ID INT PRIMARY KEY,
	MEETING_ID VARCHAR(50),
	MEETING_TYPE VARCHAR(50),
	MEETING_TYPE_NAME VARCHAR(255),
	MEETING_DATE VARCHAR(50),
	MEETING_CHAIRMAN VARCHAR(50),
	MEETING_CHAIRMAN_NAME VARCHAR(255),
	MEETING_MEMBERS VARCHAR(1000),
	MEETING_MEMBERS_NAME VARCHAR(1000),
	TOTAL_NO_OF_FILES_IN_HAND VARCHAR(20),
	TOTAL_NO_OF_FILES_IN_HAND_CASE_NUMBERS VARCHAR(2000),
	TOTAL_NO_OF_FILES_PLACED VARCHAR(20),
	TOTAL_NO_OF_FILES_PLACED_CASE_NUMBERS VARCHAR(2000),
	TOTAL_NO_OF_FILES_PASSED VARCHAR(20),
	TOTAL_NO_OF_FILES_PASSED_CASE_NUMBERS VARCHAR(2000),
	IS_DELETED BOOLEAN,
	CREATED_BY VARCHAR(50),
	CREATED_DATE DATETIME,
	MODIFIED_BY VARCHAR(50),
	MODIFIED_DATE DATETIME
);
CREATE DATABASE IF NOT EXISTS los_retail_api_uttara;
CREATE TABLE IF NOT EXISTS los_retail_api_uttara.loan_general_info (
	id INT PRIMARY KEY,
	case_number VARCHAR(100),
	loan_type_name VARCHAR(100),
	application_loan_type VARCHAR(100),
	branch_id VARCHAR(20),
	branch_name VARCHAR(100),
	created_date DATETIME
);
CREATE TABLE IF NOT EXISTS los_retail_api_uttara.los_tb_m_tsk_trkr (
	loan_id INT,
	proc_id VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS los_retail_api_uttara.lms_tb_retail_personal_info (
	loan_id INT,
	customer_id VARCHAR(50),
	full_name VARCHAR(255)
);

-- settings: the credit proposal received report and the main search
ALTER TABLE los_corporate_api_uttara.general_information ADD COLUMN IF NOT EXISTS customeridcbs VARCHAR(50),
	ADD COLUMN IF NOT EXISTS customer_namecbs VARCHAR(255), ADD COLUMN IF NOT EXISTS crg VARCHAR(50),
	ADD COLUMN IF NOT EXISTS financial_type VARCHAR(50), ADD COLUMN IF NOT EXISTS business_type VARCHAR(50),
	ADD COLUMN IF NOT EXISTS company_key_person VARCHAR(255), ADD COLUMN IF NOT EXISTS created_date DATETIME;
CREATE TABLE IF NOT EXISTS los_corporate_api_uttara.facility_summary_v2 (
	id INT PRIMARY KEY,
	general_info_corporate_id INT,
	is_deleted BOOLEAN
);
CREATE TABLE IF NOT EXISTS los_corporate_api_uttara.funded_facility_v2 (
	facility_summary_id INT,
	facility_type_id INT,
	proposed_limit DECIMAL(20,2),
	proposal_type_name VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS los_corporate_api_uttara.non_funded_facility_v2 (
	facility_summary_id INT,
	facility_type_id INT,
	proposed_limit DECIMAL(20,2),
	proposal_type_name VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS los_corporate_api_uttara.facility_type (
	id INT PRIMARY KEY,
	name VARCHAR(255)
);

-- retail area's tables
