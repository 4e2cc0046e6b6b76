package com.qualara.ae.client.meta;

/**
 * enum to indicate the database parameter key names for the data source
 * DB_DATABASETYPE: database type ,
 * DB_SERVERNAME: servername
 * DB_SERVERPORT: serverport number
 * DB_DATABASENAME:  database name
 * DB_USERNAME: username
 * DB_PASSWORD: password
 * DB_TABLENAME: table name 
 * */
public enum DataSourceDatabaseParameter {

	/**
	 * Each constant overrides toString to give its parameter key, so name() and toString() differ,
	 * for example DB_SERVERPORT and "db.serverport".
	 */
	DB_DATABASETYPE{
		@Override
		public String toString(){
			return "db.databasetype";
		}
	},
	DB_SERVERNAME{
		@Override
		public String toString(){
			return "db.servername";
		}
	},
	DB_SERVERPORT{
		@Override
		public String toString(){
			return "db.serverport";
		}
	},
	DB_DATABASENAME{
		@Override
		public String toString(){
			return "db.databasename";
		}
	},
	DB_USERNAME{
		@Override
		public String toString(){
			return "db.username";
		}
	},
	DB_PASSWORD{
		@Override
		public String toString(){
			return "db.password";
		}
	},
	DB_TABLENAME{
		@Override
		public String toString(){
			return "db.tablename";
		}
	};
}
