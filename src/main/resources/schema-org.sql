-- Organisation and menu-resource tables kept by the ces.sdk and ces.platform stand-ins (stubs/).
-- H2 in Oracle mode. IDs are numbers (the platform's user, department and role IDs are ints).

-- Departments. The root department has DEPT_ID -1 and no parent; the others name their parent.
CREATE TABLE IF NOT EXISTS T_ORG_DEPT (
	DEPT_ID NUMBER(10) NOT NULL PRIMARY KEY,
	DEPT_NAME VARCHAR2(200) NOT NULL,
	PARENT_ID NUMBER(10),
	SHOW_ORDER NUMBER(10) DEFAULT 0 NOT NULL
);

-- Users.
CREATE TABLE IF NOT EXISTS T_ORG_USER (
	USER_ID NUMBER(10) NOT NULL PRIMARY KEY,
	LOGIN_NAME VARCHAR2(100) NOT NULL,
	USER_NAME VARCHAR2(200),
	EMAIL VARCHAR2(200),
	USER_TYPE VARCHAR2(20),
	SHOW_ORDER NUMBER(10) DEFAULT 0 NOT NULL
);

-- Roles.
CREATE TABLE IF NOT EXISTS T_ORG_ROLE (
	ROLE_ID NUMBER(10) NOT NULL PRIMARY KEY,
	ROLE_NAME VARCHAR2(200) NOT NULL
);

-- Which users belong to which departments.
CREATE TABLE IF NOT EXISTS T_ORG_USER_DEPT (
	USER_ID NUMBER(10) NOT NULL,
	DEPT_ID NUMBER(10) NOT NULL,
	PRIMARY KEY (USER_ID, DEPT_ID)
);

-- Which users hold which roles.
CREATE TABLE IF NOT EXISTS T_ORG_USER_ROLE (
	USER_ID NUMBER(10) NOT NULL,
	ROLE_ID NUMBER(10) NOT NULL,
	PRIMARY KEY (USER_ID, ROLE_ID)
);

-- Menu resources, a tree: top-level resources have PARENT_ID -1. ID is the number the screens
-- address a resource by; RESOURCE_CODE is the resource's own code as entered on the add screen.
CREATE TABLE IF NOT EXISTS T_SYS_RESOURCE (
	ID NUMBER(10) NOT NULL PRIMARY KEY,
	PARENT_ID NUMBER(10) NOT NULL,
	RESOURCE_CODE VARCHAR2(100),
	NAME VARCHAR2(200),
	URL VARCHAR2(500),
	RESOURCE_TYPE VARCHAR2(50),
	RESOURCE_KEY VARCHAR2(100),
	NAVIGATE_URL VARCHAR2(500),
	BUSINESS_URL VARCHAR2(500),
	OTHER_URL VARCHAR2(500)
);

-- Which roles may use which resources (RESOURCE_ID is T_SYS_RESOURCE.ID).
CREATE TABLE IF NOT EXISTS T_SYS_ROLE_RESOURCE (
	ROLE_ID NUMBER(10) NOT NULL,
	RESOURCE_ID NUMBER(10) NOT NULL,
	PRIMARY KEY (ROLE_ID, RESOURCE_ID)
);

-- Sample organisation for the sample definitions in CES home (flows/demo.xml): departments Sales (2) and
-- HR (3) under the root, role Manager (10). MERGE keeps this repeatable.
MERGE INTO T_ORG_DEPT (DEPT_ID, DEPT_NAME, PARENT_ID, SHOW_ORDER) KEY (DEPT_ID) VALUES
	(-1, 'Head office', NULL, 0), (2, 'Sales', -1, 1), (3, 'HR', -1, 2);
MERGE INTO T_ORG_USER (USER_ID, LOGIN_NAME, USER_NAME, EMAIL, USER_TYPE, SHOW_ORDER) KEY (USER_ID) VALUES
	(100, 'ann', 'Ann', 'ann@example.com', NULL, 1), (101, 'bob', 'Bob', 'bob@example.com', NULL, 2),
	(102, 'carol', 'Carol', 'carol@example.com', NULL, 3), (103, 'dave', 'Dave', 'dave@example.com', NULL, 4),
	(104, 'eve', 'Eve', 'eve@example.com', NULL, 5);
MERGE INTO T_ORG_ROLE (ROLE_ID, ROLE_NAME) KEY (ROLE_ID) VALUES (10, 'Manager');
MERGE INTO T_ORG_USER_DEPT (USER_ID, DEPT_ID) KEY (USER_ID, DEPT_ID) VALUES
	(100, 2), (101, 2), (102, 3), (103, 3), (104, -1);
MERGE INTO T_ORG_USER_ROLE (USER_ID, ROLE_ID) KEY (USER_ID, ROLE_ID) VALUES (101, 10), (104, 10);
